// Stand-in for AMap's com.amap.api.maps.Projection. The real SDK needs its native map library, the
// device's location and AMap's servers, none of which run here; this projection is plain Web
// Mercator (256-pixel tiles) with the camera target at the centre of the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        LatLng target = map.camera.target;
        double x = map.view.getWidth() / 2.0 + (worldX(latLng.longitude, size) - worldX(target.longitude, size));
        double y = map.view.getHeight() / 2.0 + (worldY(latLng.latitude, size) - worldY(target.latitude, size));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(double x, double y) {
        double size = worldSize();
        LatLng target = map.camera.target;
        double wx = worldX(target.longitude, size) + x - map.view.getWidth() / 2.0;
        double wy = worldY(target.latitude, size) + y - map.view.getHeight() / 2.0;
        double longitude = wx / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(latitude, longitude);
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.camera.zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
