// Stand-in for the AMap 3D map (native renderer, not served by any registry): a plain in-memory map that
// keeps the circles and markers it was given and projects with Web Mercator around its camera.
package com.amap.api.maps;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public final List<Circle> circles = new CopyOnWriteArrayList<>();
    public final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final Projection projection;

    /** A map view of width x height pixels whose camera looks at center with the given zoom. */
    public AMap(LatLng center, float zoom, int width, int height) {
        projection = new Projection(center, zoom, width, height);
    }

    public Projection getProjection() {
        return projection;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circles, options);
        circles.add(circle);
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }
}
