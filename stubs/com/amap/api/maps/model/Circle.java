// Stand-in for the AMap 3D map's Circle (native renderer, not served by any registry): a circle kept in
// the map's list until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Circle {
    private final List<Circle> owner;
    private volatile LatLng center;
    private volatile double radius;
    private final int fillColor;

    public Circle(List<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        owner.remove(this);
    }
}
