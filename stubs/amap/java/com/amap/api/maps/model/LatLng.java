// Stand-in for AMap's com.amap.api.maps.model.LatLng. The real SDK needs its native map library,
// the device's location and AMap's servers, none of which run here.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
