// Stand-in for the AMap location SDK's looper wrapper (native location host, not served by any registry):
// names the android Looper that an AmapHandler runs on.
package com.amap.location.support.handler;

import android.os.Looper;

public class AmapLooper {
    public final Looper looper;

    public AmapLooper(Looper looper) {
        this.looper = looper;
    }
}
