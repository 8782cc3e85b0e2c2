package unnamed;

public interface MapService {
    /** The app's navigation module, which holds its navigation view. */
    NaviModule getNaviModule();
}
