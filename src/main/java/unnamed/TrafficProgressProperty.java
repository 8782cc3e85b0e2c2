/*
 * Keeps the navigation view's traffic progress bar aligned with an Ajx view. After each layout,
 * updateTrafficLayout reads the view's screen position and compares it, and the stored measured
 * size, with the values it last pushed. When either has changed, it sends an inset rectangle to
 * the navigation view's setTMCRouteLayout. The insets come from borderWidth, which the borderWidth
 * attribute sets, and from three edge distances read from dimension resources in the constructor.
 * The isShow attribute turns the bar on or off and requests a new layout.
 */
package unnamed;

import com.amap.sctx.SCTXNaviView;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.views.Ajx3CustomTrafficProgressView;

public class TrafficProgressProperty extends BaseProperty<Ajx3CustomTrafficProgressView> {

    public int[] location = new int[2];
    /**
     * lastX through lastHeight hold the values last sent to the navigation view, all zero at
     * start. measuredWidth and measuredHeight are the sizes last stored by updateMeasuredSize.
     */
    public int measuredWidth, measuredHeight, lastX, lastY, lastWidth, lastHeight;

    public float borderWidth = 0;

    public final Ajx3CustomTrafficProgressView view;
    public final IAjxContext context;
    public final int leftEdgeDistance;
    public final int topEdgeDistance;
    public final int bottomEdgeDistance;

    public TrafficProgressProperty(Ajx3CustomTrafficProgressView view, IAjxContext context) {
        super(view, context);
        this.view = view;
        this.context = context;

        leftEdgeDistance = context.getNativeContext().getResources().getDimensionPixelSize(R.dimen.adjust_traffic_progress_left_edge_distance);
        topEdgeDistance = context.getNativeContext().getResources().getDimensionPixelSize(R.dimen.adjust_traffic_progress_top_edge_distance);
        bottomEdgeDistance = context.getNativeContext().getResources().getDimensionPixelSize(R.dimen.adjust_traffic_progress_bottom_edge_distance);
    }

    public void updateMeasuredSize(int width, int height) {
        measuredWidth = view.getMeasuredWidth();
        measuredHeight = view.getMeasuredHeight();
    }

    public final boolean isPositionChanged(int x, int y) {
        return x != lastX || y != lastY;
    }

    public final boolean isSizeChanged(int width, int height) {
        return width != lastWidth || height != lastHeight;
    }

    /**
     * 设置 TrafficProgressBar 是否启用
     */
    public final void setTrafficBarEnabled(boolean enable) {
        SCTXNaviView naviView = getNaviView();
        if (null != naviView) {
            naviView.setTrafficProgressBarEnable(enable);
        }
    }

    /**
     * Returns null when the map service has no navigation module, and callers then do nothing.
     */
    public final SCTXNaviView getNaviView() {
        MapService service = ServiceLocator2.getService(MapService.class);
        NaviModule naviModule = service.getNaviModule();
        if (naviModule == null) {
            return null;
        }
        return naviModule.getNaviView();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateTrafficLayout();
    }

    @Override
    public void updateAttribute(String name, Object value) {
        switch (name) {
            case "borderWidth":
                // A non-numeric string makes parseFloat throw NumberFormatException; a null value
                // keeps the previous width.
                if (null != value) {
                    borderWidth = Float.parseFloat(value.toString());
                }
                break;
            case "isShow":
                // Only a String counts, and only "true" in any letter case enables the bar. Any
                // other value, including a Boolean object, disables it.
                setTrafficBarEnabled(value instanceof String ? Boolean.parseBoolean((String) value) : false);
                view.requestLayout();
                break;
        }
        // Every name, whether handled above or not, is also passed to the base property.
        super.updateAttribute(name, value);
    }

    public final void updateTrafficLayout() {
        view.getLocationOnScreen(location);
        // When nothing has changed, no call is made. A first layout at screen origin with zero
        // stored size also counts as unchanged.
        if (!isPositionChanged(location[0], location[1]) && !isSizeChanged(measuredWidth, measuredHeight)) {
            return;
        }

        SCTXNaviView naviView = getNaviView();
        if (null == naviView) {
            return;
        }
        // The last values are saved only after a navigation view is found, so a layout that runs
        // while none exists is compared afresh next time.
        lastX = location[0];
        lastY = location[1];
        lastWidth = measuredWidth;
        lastHeight = measuredHeight;

        // With location (100, 200), borderWidth 2, edge distances left 10, top 20, bottom 30 and a
        // measured size of 300x400, the result is x 112, y 222, w 300-4-20 = 276 and h 400-4-20-30
        // = 346. The int casts truncate a fractional border.
        int x = (int) (location[0] + borderWidth + leftEdgeDistance);
        int y = (int) (location[1] + borderWidth + topEdgeDistance);
        // The left distance is subtracted twice, once for each side, while the height subtracts
        // the separate top and bottom distances.
        int w = (int) (measuredWidth - borderWidth * 2 - leftEdgeDistance * 2);
        int h = (int) (measuredHeight - borderWidth * 2 - topEdgeDistance - bottomEdgeDistance);
        naviView.setTMCRouteLayout(x, y, w, h);
    }

}
