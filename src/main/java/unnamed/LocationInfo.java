/*
 * Immutable location state: whether a fix is available, plus city and ad codes, all fixed at
 * construction. The codes are kept exactly as given, null included.
 */
package unnamed;

/**
 * Where the driver is, as the host knows it.
 */
public class LocationInfo {
    private final boolean locationAvailable;
    private final String cityCode;
    private final String adCode;

    public LocationInfo(boolean locationAvailable, String cityCode, String adCode) {
        this.locationAvailable = locationAvailable;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
