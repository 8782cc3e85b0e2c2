/*
 * Asks the system LocationManager for each provider's last known fix and keeps the one with the
 * latest timestamp; null when no provider has one.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valdevia.global.AMapAppGlobal;

/**
 * The newest last known location over every provider.
 */
public class LocationServiceImpl implements LocationService {

    @Override
    public Location getLastLocation(boolean allowCached) {
        LocationManager manager = (LocationManager) AMapAppGlobal.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                // Compares fix times in milliseconds; e.g. gps at 1000 and network at 1500 gives
                // the network fix. On a tie the provider seen first is kept.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission getLastKnownLocation throws; the error is logged, and
            // the newest fix found so far, possibly null, is returned.
            ErrorLogger.log(e);
        }
        return newest;
    }
}
