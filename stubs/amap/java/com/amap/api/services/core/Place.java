// Part of the AMap stand-in (no class of the real SDK): the real searches and location fixes come
// from AMap's servers and the device, none of which run here, so they answer from the places of
// the data file /amap/places.json on the class path.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Place {

    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String district;
    public String adcode;
    public String citycode;

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            InputStream in = Place.class.getResourceAsStream("/amap/places.json");
            if (in == null) {
                throw new IllegalStateException("AMap stand-in: /amap/places.json is not on the class path");
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                places = new Gson().fromJson(reader, new TypeToken<List<Place>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("AMap stand-in: cannot read /amap/places.json", e);
            }
        }
        return places;
    }

    public static Place named(String name) {
        for (Place place : all()) {
            if (place.name.equals(name)) {
                return place;
            }
        }
        throw new IllegalArgumentException("AMap stand-in: no place named " + name + " in /amap/places.json");
    }

    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        for (Place place : all()) {
            if (nearest == null || place.distanceTo(latitude, longitude) < nearest.distanceTo(latitude, longitude)) {
                nearest = place;
            }
        }
        return nearest;
    }

    /** Places in the area whose name, address or area holds the text, in the file's order. */
    public static List<Place> find(String text, String area) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : all()) {
            if (place.inArea(area) && (text == null || text.isEmpty() || place.name.contains(text)
                    || place.address.contains(text) || place.inArea(text))) {
                found.add(place);
            }
        }
        return found;
    }

    public double distanceTo(double latitude, double longitude) {
        return AMapUtils.calculateLineDistance(new LatLng(this.latitude, this.longitude), new LatLng(latitude, longitude));
    }

    /** An area is named by its city code, district adcode, or the start of a province, city or district name. */
    public boolean inArea(String area) {
        return area == null || area.isEmpty() || area.equals(citycode) || area.equals(adcode)
                || province.startsWith(area) || city.startsWith(area) || district.startsWith(area);
    }

    /** Province, city (when it differs, unlike Beijing's), district and street address, as AMap writes it. */
    public String formatAddress() {
        return province + (city.equals(province) ? "" : city) + district + address;
    }
}
