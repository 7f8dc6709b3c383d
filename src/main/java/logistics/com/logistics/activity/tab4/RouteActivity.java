/*
 * Shows the route of one order on a map. onCreate reads the orderId extra, binds the views and
 * calls net_route, which posts the id to the route endpoint and parses the returned data as
 * TraceLocation points. When more than five points arrive, they go to LBSTraceClient for
 * correction, and its onFinished callback places a start marker, moves the camera and draws a
 * textured line. With five or fewer points, or none after correction, the map is hidden and the
 * frame fl is shown instead. The lifecycle overrides pass each event on to the MapView so it can
 * render.
 */
package logistics.com.logistics.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.base.BaseActivity;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.Urls;

public class RouteActivity extends BaseActivity {

    private MapView mMapView;
    AMap aMap;
    Button But_back;
    /**
     * Collects corrected points from onFinished; the shown code only appends to it.
     */
    ArrayList<LatLng> latLngs=new ArrayList<LatLng>();
    LBSTraceClient mTraceClient;
    Intent intent;
    FrameLayout fl;
    private List<TraceLocation> mTraceList;
    private String orderId;
    List<TraceLocation> list=new ArrayList<TraceLocation>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route2);
        setLeftBtn(true);
        setTextTitle("路线追踪");
        intent=getIntent();
        mTraceClient = new LBSTraceClient(this);
        // Without this extra, orderId stays null and is sent as a null parameter.
        if (intent.hasExtra("orderId"))
        {
            orderId=intent.getStringExtra("orderId");
        }
        But_back= (Button) findViewById(R.id.But_back);
        mMapView = (MapView) findViewById(R.id.map);
        fl= (FrameLayout) findViewById(R.id.fl);
        // The MapView gets its own onCreate with the saved state before getMap is used below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        // Called only after aMap and fl are bound, because the response callback uses both.
        net_route();

        But_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        mMapView.onSaveInstanceState(outState);
    }


    public void net_route()
    {
        Map<String,String> params=new HashMap<String,String>();
        params.put("orderId",orderId);
        NetTools.net(params, Urls.route, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean baseBean) {
                List<TraceLocation>   subMappingList=  JSONObject.parseArray(baseBean.getData(),TraceLocation.class);
                // Six or more points are required, so a response with five points takes the else
                // branch and shows the placeholder.
                if (subMappingList!=null&&subMappingList.size()>5) {

                    // The listener receives progress counts in onTraceProcessing and the full
                    // corrected list in onFinished; a failure is only logged, leaving the map as
                    // it is.
                    mTraceClient.queryProcessedTrace(1, subMappingList, 1, new TraceListener() {
                        @Override
                        public void onRequestFailed(int i, String s) {
                            Log.e("onRequestFailed", s);
                        }

                        @Override
                        public void onTraceProcessing(int i, int i1, List<LatLng> list) {
                            Log.e("onTraceProcessing", String.valueOf(list.size()));
                        }

                        @Override
                        public void onFinished(int i, List<LatLng> list, int i1, int i2) {
                            // Each corrected point is copied into latLngs, which then supplies
                            // both the marker position and the polyline.
                            for (int j = 0; j < list.size(); j++) {
                                double latitude = list.get(j).latitude;
                                double longitude = list.get(j).longitude;
                                latLngs.add(new LatLng(latitude, longitude));
                                Log.e(String.valueOf(latitude), String.valueOf(longitude));
                            }
                            // An empty corrected list leaves no route to draw, so the placeholder
                            // is shown as for too few points. Otherwise the camera centres on the
                            // first point at zoom 12.
                            if (latLngs.isEmpty()) {
                                mMapView.setVisibility(View.GONE);
                                fl.setVisibility(View.VISIBLE);
                                return;
                            }
                            MarkerOptions options = new MarkerOptions().position(latLngs.get(0)).title("起始点").draggable(true);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 12));
                            aMap.addMarker(options);
                            addPolylinesWithTexture(latLngs);
                        }
                    });
                }else
                {
                    mMapView.setVisibility(View.GONE);
                    fl.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Draws latLngs as one 20-wide line. Entries in index pick textures from the texture list by
     * position, so 0, 2, 1 selects map_alr, map_alr_night and custtexture, in that order.
     */
    private void addPolylinesWithTexture(ArrayList<LatLng> latLngs) {
        //添加一条多颜色的线
        List<BitmapDescriptor> texture = new ArrayList<BitmapDescriptor>();
        texture.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr));
        texture.add(BitmapDescriptorFactory.fromResource(R.drawable.custtexture));
        texture.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr_night));

        List<Integer> index = new ArrayList<Integer>();
        index.add(0);
        index.add(2);
        index.add(1);

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(20);
        polylineOptions.addAll(latLngs);
        polylineOptions.setCustomTextureList(texture);
        polylineOptions.setCustomTextureIndex(index);

        aMap.addPolyline(polylineOptions);
    }


}
