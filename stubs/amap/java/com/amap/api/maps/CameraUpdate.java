// Stand-in for AMap's com.amap.api.maps.CameraUpdate. The real SDK needs its native map library,
// the device's location and AMap's servers, none of which run here; this one holds the camera
// position a move goes to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
