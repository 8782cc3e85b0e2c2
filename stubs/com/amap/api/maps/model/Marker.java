// Stand-in for the AMap 3D map's Marker (native renderer, not served by any registry): a marker kept in
// the map's list until destroyed.
package com.amap.api.maps.model;

import java.util.List;

/**
 * Keeps only the icon and position from its options and drops the anchor; destroy() marks the
 * marker removed and takes it out of the map's list.
 */
public class Marker {
    private final List<Marker> owner;
    private final BitmapDescriptor icon;
    private LatLng position;
    private String title;
    private boolean visible = true;
    private boolean removed;
    private float zIndex;
    private float rotateAngle;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.icon = options.icon;
        this.position = options.position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void destroy() {
        removed = true;
        owner.remove(this);
    }
}
