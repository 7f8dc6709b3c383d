// Stand-in for AMap's com.amap.api.location.AMapLocationListener. The real SDK needs its native
// map library, the device's location and AMap's servers, none of which run here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
