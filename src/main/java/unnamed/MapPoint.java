package unnamed;

import android.location.Location;

/**
 * A point on the map, kept as a Location so that its position gives latitude and longitude.
 */
public class MapPoint {
    public final Location position = new Location("map");

    public MapPoint(double latitude, double longitude) {
        position.setLatitude(latitude);
        position.setLongitude(longitude);
    }

    public Location getPosition() {
        return position;
    }
}
