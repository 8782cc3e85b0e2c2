package unnamed;

public interface MapService {
    /** The navigation module, or null while no navigation runs. */
    NaviModule getNaviModule();
}
