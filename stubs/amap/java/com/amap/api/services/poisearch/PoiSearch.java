// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here; this one answers from
// the stand-in's data file: with a bound, the places within its radius (nearest first when asked),
// otherwise the places in the query's city matching the keyword; then the page the query asks for
// (pages count from 0). Like the real one it delivers later on the main thread with rCode 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        // Queries compare by their settings, as the real ones do.
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return Objects.equals(query, other.query) && Objects.equals(category, other.category)
                    && Objects.equals(city, other.city) && pageSize == other.pageSize
                    && pageNum == other.pageNum && cityLimit == other.cityLimit;
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, category, city, pageSize, pageNum, cityLimit);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<Place> found;
        if (bound != null) {
            // Categories are not in the data file; the bound, not the city, limits the search.
            final LatLonPoint c = bound.center;
            found = new ArrayList<Place>();
            for (Place place : Place.find(query.query, null)) {
                if (place.distanceTo(c.getLatitude(), c.getLongitude()) <= bound.radius) {
                    found.add(place);
                }
            }
            if (bound.distanceSort) {
                Collections.sort(found, new Comparator<Place>() {
                    @Override
                    public int compare(Place a, Place b) {
                        return Double.compare(a.distanceTo(c.getLatitude(), c.getLongitude()),
                                b.distanceTo(c.getLatitude(), c.getLongitude()));
                    }
                });
            }
        } else {
            found = Place.find(query.query, query.cityLimit ? query.city : null);
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = Math.max(0, query.pageNum) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(new PoiItem(found.get(i)));
        }
        final PoiResult result = new PoiResult(query, page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
