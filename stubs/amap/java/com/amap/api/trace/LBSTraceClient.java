// Stand-in for AMap's com.amap.api.trace.LBSTraceClient. The real SDK needs its native map library,
// the device's location and AMap's servers, none of which run here. Trace correction is a service
// of AMap's servers, so this client hands the given points back as the processed trace, with
// their real length in metres; it finds no waiting time. Like the real one it answers later on the
// main thread.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int type, final TraceListener listener) {
        final List<LatLng> points = new ArrayList<LatLng>();
        float length = 0;
        for (TraceLocation location : locations) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (!points.isEmpty()) {
                length += AMapUtils.calculateLineDistance(points.get(points.size() - 1), point);
            }
            points.add(point);
        }
        final int distance = Math.round(length);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTraceProcessing(lineID, 0, new ArrayList<LatLng>(points));
                listener.onFinished(lineID, points, distance, 0);
            }
        });
    }
}
