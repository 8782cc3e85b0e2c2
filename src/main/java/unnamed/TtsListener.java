package unnamed;

/**
 * Told on the main thread when a text ends: 30001 played, 30002 failed or cancelled.
 */
public interface TtsListener {
    void onPlayEnd(String text, int code);
}
