// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery. The real SDK needs its native
// map library, the device's location and AMap's servers, none of which run here; the stand-in
// answers with the nearest place however far it is, so the radius and coordinate type change
// nothing.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
