package unnamed;

/** Holds the navigation module that the navigation in progress sets, null when there is none. */
public class MapServiceImpl implements MapService {

    private volatile NaviModule naviModule;

    @Override
    public NaviModule getNaviModule() {
        return naviModule;
    }

    public void setNaviModule(NaviModule naviModule) {
        this.naviModule = naviModule;
    }
}
