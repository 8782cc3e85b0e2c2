package unnamed;

public interface CallbackResponse {
    /** Tells the requester that handling is done. */
    void complete();
}
