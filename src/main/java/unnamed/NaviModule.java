/*
 * Gives access to the navigation view, an SCTXNaviView.
 */
package unnamed;

import com.amap.sctx.SCTXNaviView;

public interface NaviModule {
    SCTXNaviView getNaviView();
}
