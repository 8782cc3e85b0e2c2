// Stand-in for the DTF face SDK (not served by any registry): holds the SDK's cached client config; o00o0() clears it.
package com.dtf.face.utils;

import com.dtf.face.config.AndroidClientConfig;

public class ClientConfigUtil {
    public static AndroidClientConfig clientConfig;

    public static void o00o0() {
        clientConfig = null;
    }
}
