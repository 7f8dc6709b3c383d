// Stand-in for AMap's com.amap.api.maps.model.Marker. The real SDK needs its native map library,
// the device's location and AMap's servers, none of which run here; this marker is a position the
// map keeps until it is removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private LatLng position;

    public Marker(List<Marker> owner, LatLng position) {
        this.owner = owner;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    // The app never attaches an object to a marker.
    public Object getObject() {
        return null;
    }

    public void remove() {
        owner.remove(this);
    }
}
