// Stand-in for AMap's com.amap.api.maps.UiSettings. The real SDK needs its native map library, the
// device's location and AMap's servers, none of which run here.
package com.amap.api.maps;

public final class UiSettings {

    // No zoom buttons are drawn, so there is nothing to turn on or off.
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
