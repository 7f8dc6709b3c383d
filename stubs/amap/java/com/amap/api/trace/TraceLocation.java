// Stand-in for AMap's com.amap.api.trace.TraceLocation. The real SDK needs its native map library,
// the device's location and AMap's servers, none of which run here. The app fills it from the
// server's JSON with fastjson, which needs the no-argument constructor and the setters.
package com.amap.api.trace;

public class TraceLocation {

    private double latitude;
    private double longitude;
    private float speed;
    private float bearing;
    private long time;

    public TraceLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
