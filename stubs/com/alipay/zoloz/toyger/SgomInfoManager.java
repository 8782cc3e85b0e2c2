// Stand-in for the ZOLOZ Toyger face engine (native SDK, not served by any registry): holds the
// switch for simple-flags detection.
package com.alipay.zoloz.toyger;

public class SgomInfoManager {
    public static volatile boolean simpleFlagsDetect = true;

    public static void setSimpleFlagsDetect(boolean enable) {
        simpleFlagsDetect = enable;
    }
}
