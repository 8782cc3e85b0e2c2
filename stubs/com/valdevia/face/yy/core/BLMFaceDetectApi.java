// Stand-in for the liveness SDK's detection flow (camera and verification server, not served by any registry):
// detection cannot run here, and the callback hears so with the scene it was given.
package com.valdevia.face.yy.core;

import unnamed.FaceDetectCallback;

public class BLMFaceDetectApi {

    public void startDetect(String scene, FaceDetectCallback callback) {
        callback.onDetectResult(false, scene, "face detection is not available on this device");
    }
}
