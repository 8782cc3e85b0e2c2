// Stand-in for the map app's device utilities (not served by any registry): dp to pixels by display density.
package com.autonavi.utils.device;

import android.content.Context;

public class DimenUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
