// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor. The real SDK needs its native map
// library, the device's location and AMap's servers, none of which run here; nothing is drawn, so
// an icon is only a token.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
