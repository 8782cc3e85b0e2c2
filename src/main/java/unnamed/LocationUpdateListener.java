package unnamed;

import android.location.Location;

/**
 * Hears each new location fix.
 */
public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
