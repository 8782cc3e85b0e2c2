/*
 * Gives scan code a camera manager and a Handler, and takes face-image decode results with an
 * error code.
 */
package unnamed;

import android.os.Handler;

/**
 * 提供扫描流程需要直接访问的成员与方法。
 * */
public interface CameraScanCallback {
    ScanCameraManager getCameraManager();

    Handler getScanHandler();

    void onFaceImageDecode(String faceImage, int errorCode);
}
