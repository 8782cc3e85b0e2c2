// Stand-in for the ZOLOZ Toyger face engine (native SDK, not served by any registry): the frame
// blob's info, whose cached token goes with each uploaded frame.
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache;
}
