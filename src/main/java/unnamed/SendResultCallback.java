/*
 * Receives the HTTP status code and response text of a send.
 */
package unnamed;

public interface SendResultCallback {
    void onSendResult(int httpStatusCode, String responseText);
}
