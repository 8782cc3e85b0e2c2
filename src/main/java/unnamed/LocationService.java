/*
 * Gives a last known Location.
 */
package unnamed;

import android.location.Location;

public interface LocationService {
    Location getLastLocation(boolean allowCached);
}
