// Stand-in for the AMap location SDK's handler (native location host, not served by any registry):
// posts work to the thread of an AmapLooper.
package com.amap.location.support.handler;

import android.os.Handler;

public class AmapHandler {
    private final Handler handler;

    public AmapHandler(AmapLooper looper) {
        this.handler = new Handler(looper.looper);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
