// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory. The real SDK needs its
// native map library, the device's location and AMap's servers, none of which run here; nothing is
// drawn, so the image is not kept.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
