// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeQuery. The real SDK needs its native
// map library, the device's location and AMap's servers, none of which run here.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
