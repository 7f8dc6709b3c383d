// Stand-in for AMap's com.amap.api.location.AMapLocationClient. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here. As a device does, it
// reports one fix on the main thread a while after startLocation (FIX_DELAY_MS, one second), once
// the screen is laid out: the place of the stand-in's data file named by the system property
// "amap.place" (天安门广场 when unset).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

public class AMapLocationClient {

    private static final String DEFAULT_PLACE = "天安门广场";
    private static final long FIX_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    // The fix comes from the setting, so the options change nothing here.
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = new AMapLocation(Place.named(System.getProperty("amap.place", DEFAULT_PLACE)));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        }, FIX_DELAY_MS);
    }
}
