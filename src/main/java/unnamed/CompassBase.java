package unnamed;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.location.Location;

import com.amap.api.maps.model.Marker;

/**
 * A compass that turns a marker; the heading is corrected by the magnetic declination at the last location.
 */
public abstract class CompassBase {
    public abstract void register();

    public abstract void unregister();

    public abstract void setMarker(Marker marker);

    /**
     * Declination in degrees at the last known location, 0 when there is none.
     */
    public float getDeclination(Context context) {
        Location location = ServiceLocator2.getService(LocationService.class).getLastLocation(true);
        if (location == null) {
            return 0;
        }
        return new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), System.currentTimeMillis()).getDeclination();
    }
}
