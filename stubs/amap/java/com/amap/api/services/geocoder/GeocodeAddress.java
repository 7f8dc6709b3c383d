// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeAddress. The real SDK needs its native
// map library, the device's location and AMap's servers, none of which run here; the address is
// that of a place of the stand-in's data file.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class GeocodeAddress {

    private final Place place;

    GeocodeAddress(Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }
}
