// Stand-in for AMap's com.amap.api.location.AMapLocation. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here; a fix is a place of
// the stand-in's data file, always without error.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Place;

public class AMapLocation extends Location {

    private final Place place;

    public AMapLocation(Place place) {
        super("lbs");
        this.place = place;
        setLatitude(place.latitude);
        setLongitude(place.longitude);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getCityCode() {
        return place.citycode;
    }

    public String getAdCode() {
        return place.adcode;
    }

    public String getAddress() {
        return place.formatAddress();
    }

    public String getPoiName() {
        return place.name;
    }
}
