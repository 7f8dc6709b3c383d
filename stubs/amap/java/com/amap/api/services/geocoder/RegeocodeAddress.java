// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress. The real SDK needs its
// native map library, the device's location and AMap's servers, none of which run here; the
// address is that of a place of the stand-in's data file.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Place;

public class RegeocodeAddress {

    private final Place place;

    RegeocodeAddress(Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public String getCity() {
        return place.city;
    }
}
