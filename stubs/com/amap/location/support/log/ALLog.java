// Stand-in for the AMap location SDK's logger (native location host, not served by any registry): to the Android log.
package com.amap.location.support.log;

import android.util.Log;

public class ALLog {
    public static void d(Throwable t) {
        Log.d("ALLog", String.valueOf(t), t);
    }
}
