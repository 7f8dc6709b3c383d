// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch. The real SDK needs its native
// map library, the device's location and AMap's servers, none of which run here; this one answers
// from the stand-in's data file and, like the real one, delivers later on the main thread with
// rCode 1000, to the listener set by then.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocode: the address of the place nearest to the point. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(Place.nearest(point.getLatitude(), point.getLongitude())));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    /**
     * Geocode: the places in the query's city whose name, address or area holds the name. An
     * empty name is refused with 1901 (invalid parameter) and no result, as the real SDK does.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName();
        final int rCode = name == null || name.isEmpty() ? 1901 : 1000;
        List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        if (rCode == 1000) {
            for (Place place : Place.find(name, query.getCity())) {
                addresses.add(new GeocodeAddress(place));
            }
        }
        final GeocodeResult result = rCode == 1000 ? new GeocodeResult(addresses) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, rCode);
                }
            }
        });
    }
}
