// Stand-in for AMap's com.amap.api.maps.model.Polyline. The real SDK needs its native map library,
// the device's location and AMap's servers, none of which run here; a line is the points it was
// made of.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
