/*
 * Checks face scan support and starts a detection that reports to a FaceDetectCallback.
 */
package unnamed;

public interface FaceScanService {
    boolean isSupportBLMFaceScan();

    void startDetect(String scene, FaceDetectCallback callback);
}
