/*
 * Receives the outcome of a face detection: success flag, scene and message.
 */
package unnamed;

public interface FaceDetectCallback {
    void onDetectResult(boolean success, String scene, String message);
}
