// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult. The real SDK needs its native
// map library, the device's location and AMap's servers, none of which run here.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
