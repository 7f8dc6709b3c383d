// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult. The real SDK needs its
// native map library, the device's location and AMap's servers, none of which run here.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
