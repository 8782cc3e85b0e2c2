// Stand-in for the ride-sharing SDK's navigation view (not served by any registry): keeps whether its traffic bar
// is enabled and the bar's layout.
package com.amap.sctx;

public class SCTXNaviView {

    public boolean trafficProgressBarEnabled;
    /** x, y, width, height; null until set. */
    public int[] tmcRouteLayout;

    public void setTrafficProgressBarEnable(boolean enable) {
        trafficProgressBarEnabled = enable;
    }

    public void setTMCRouteLayout(int x, int y, int width, int height) {
        tmcRouteLayout = new int[] {x, y, width, height};
    }
}
