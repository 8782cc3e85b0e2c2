/*
 * Receives a login outcome as a success flag and a message.
 */
package unnamed;

public interface LoginCallback {
    void onResult(boolean success, String message);
}
