package unnamed;

import com.amap.sctx.SCTXNaviView;

/** Holds the app's navigation module, made with its navigation view when the service is made. */
public class MapServiceImpl implements MapService {

    private final SCTXNaviView naviView = new SCTXNaviView();
    private final NaviModule naviModule = () -> naviView;

    @Override
    public NaviModule getNaviModule() {
        return naviModule;
    }
}
