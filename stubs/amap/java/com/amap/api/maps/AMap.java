// Stand-in for AMap's com.amap.api.maps.AMap. The real SDK needs its native map library, the
// device's location and AMap's servers, none of which run here; this map keeps its markers, lines
// and camera. Camera moves, by moveCamera or by dragging the view, are reported to the
// camera-change listener on the main thread, as the real map does; a tap is reported as a map click.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    final MapView view;
    // The real map starts over Beijing.
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;
    private OnCameraChangeListener cameraListener;
    private float lastX, lastY;
    private boolean dragged;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        reportCamera(false);
        reportCamera(true);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options.getPosition());
        markers.add(marker);
        return marker;
    }

    // Nothing is drawn, so every marker the map holds counts as on screen.
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.getPoints());
        polylines.add(polyline);
        return polyline;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // Markers are not drawn, so a tap never lands on one and there is no info window to show.
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** A touch on the view: the touch listener first, then a drag pans the camera and a tap clicks. */
    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                double dx = event.getX() - lastX;
                double dy = event.getY() - lastY;
                if (dx != 0 || dy != 0) {
                    // The map follows the finger: the new centre is the point that lay that far
                    // the other way.
                    camera = CameraPosition.fromLatLngZoom(projection.fromScreen(
                            view.getWidth() / 2.0 - dx, view.getHeight() / 2.0 - dy), camera.zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                    dragged = true;
                    reportCamera(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    reportCamera(true);
                } else if (mapClickListener != null) {
                    mapClickListener.onMapClick(projection.fromScreenLocation(
                            new Point((int) event.getX(), (int) event.getY())));
                }
                break;
            default:
                break;
        }
    }

    private void reportCamera(final boolean finished) {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraListener;
                if (listener == null) {
                    return;
                }
                if (finished) {
                    listener.onCameraChangeFinish(position);
                } else {
                    listener.onCameraChange(position);
                }
            }
        });
    }
}
