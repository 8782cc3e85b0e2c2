package unnamed;

/** What a Callback is asked to handle. */
public interface CallbackRequest {
}
