// Stand-in for AMap's com.amap.api.services.core.PoiItem. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here; an item is one place
// of the stand-in's data file.
package com.amap.api.services.core;

public class PoiItem {

    private final Place place;

    public PoiItem(Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public String getSnippet() {
        return place.address;
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    public String getCityCode() {
        return place.citycode;
    }

    public String getAdName() {
        return place.district;
    }
}
