/*
 * Lets the user pick an address on an AMap map and returns it to the calling screen. A geocoded
 * "city" extra, or a one-shot device fix when that extra is empty, centers the map. The center is
 * reverse-geocoded and a nearby POI search fills the main list, poiData. A typed keyword fills a
 * second list, poiDatas, with a city-limited search. Picking a keyword row moves the map there and
 * reloads the nearby list. Dragging the map reruns the nearby search at the new center. Confirming
 * sends the selected entry's province, city, district, coordinates and snippet back through
 * setResult.
 */
package logistics.com.logistics.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import logistics.com.logistics.R;
import logistics.com.logistics.base.BaseActivity;
import logistics.com.logistics.tools.AutoListView;
import logistics.com.logistics.tools.KeybordS;
import logistics.com.logistics.wechatlocation.adapter.PoiAdapter;
import logistics.com.logistics.wechatlocation.bean.PoiBean;

public class LocationSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
    private TextView tv_toolsbar_left;
    private TextView tv_title_right, tv_title_back;
    private static final int REQUEST_SEARCH_CODE = 1;
    /**
     * Result code that submit passes to setResult together with the address extras.
     */
    private static final int RESULT_INTENT_CODE = 2;
    private AutoListView lv_list;
    private MapView mMapView;
    private PoiAdapter mAdapter;
    private AMap mAMap;
    /**
     * City used for the next page of the nearby search in onLoad; picking a keyword row sets it to
     * that item's city code.
     */
    private String mCity;
    /**
     * Center of the last nearby search; onLoad reuses it, with mCity, to fetch the next page.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Device fix from the location listener; on the first nearby page it becomes the preselected
     * location entry.
     */
    private AMapLocation mLoc;
    /**
     * The single center marker; it follows the camera while dragging, and addmark moves it rather
     * than adding a second one.
     */
    private Marker locationMarker;
    /**
     * Entry that confirm and submit send back; set by a nearby row tap, the device-fix entry or a
     * keyword pick.
     */
    private PoiBean mCurrPoiBean;
    private TextView tv_title_search;
    LinearLayout ll_loading;
    TextView tv_no_data;
    EditText et_search;
    private PoiSearch poiSearchs;
    private PoiSearch poiSearch;
    private String mKeyWord;
    AutoListView lv_listes;
    private PoiAdapter mAdapters;
    /**
     * Becomes true once a keyword row has been picked, which changes how the first nearby page is
     * seeded in onPoiSearched.
     */
    private boolean isSearch;
    private String code;
    private GeocodeSearch geocodeSearch, geocodeSearchcode;
    private String areaCode, provintcode, cityCode;
    Intent intent;
    private AMapLocationClient locationClient = null;
    /**
     * City that limits keyword searches; it comes from the "city" extra, is replaced by the device
     * fix's city, and is cleared when the keyword names a province, city or district.
     */
    private String SearchCicy = "";
    private TextView tv_title_rights;
    /**
     * True while the keyword list is showing; it routes onLoad and onPoiSearched to the keyword
     * search instead of the nearby one.
     */
    private boolean isSearchs = false;
    /**
     * Index in savePoiItems of the keyword row last picked.
     */
    private int selectPoi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the MapView gets onCreate, and the adapters need those
        // views, so initView runs first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        initView();
        mMapView.onCreate(savedInstanceState);
        setListener();
        setListeners();
        intent = getIntent();
        intent = getIntent();
        // Only a "city" extra starts anything: its name is geocoded to center the map, and an
        // empty value starts a one-shot device location fix instead.
        if (intent.hasExtra("city")) {
            GeocodeSearch(intent.getStringExtra("city"));
            SearchCicy = intent.getStringExtra("city");
            if (intent.getStringExtra("city").equals("")) {
                locationClient = new AMapLocationClient(getApplicationContext());
                locationClient.setLocationOption(getDefaultOption());
                locationClient.setLocationListener(locationListener);
                locationClient.startLocation();
            }

        }
    }


    /**
     * Forward-geocodes a place name and, on success, centers the map on the first match through
     * initMap. initMap then starts the nearby search. No map setup happens if the lookup fails or
     * returns no address.
     */
    public void GeocodeSearch(String place) {
        geocodeSearch = new GeocodeSearch(LocationSelectActivity.this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            //地址转经纬度
            @Override
            public void onGeocodeSearched(GeocodeResult result, int i) {
                // 1000 is the AMap search SDK's success code; any other code, or an empty address
                // list, leaves the map uninitialized.
                if (i == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        LatLonPoint latLonPoint = address.getLatLonPoint();
                        float latitude = (float) latLonPoint.getLatitude();
                        float longitude = (float) latLonPoint.getLongitude();
                        initMap(latitude, longitude);
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }
        });
        // The same text is passed as both the address and the city of the query.
        GeocodeQuery query = new GeocodeQuery(place, place);
        geocodeSearch.getFromLocationNameAsyn(query);
    }


    private void initView() {
        tv_toolsbar_left = ((TextView) findViewById(R.id.tv_toolsbar_left));
        mMapView = ((MapView) findViewById(R.id.map));
        lv_list = ((AutoListView) findViewById(R.id.lv_list));
        tv_title_back = ((TextView) findViewById(R.id.tv_title_back));
        tv_title_right = ((TextView) findViewById(R.id.tv_title_right));
        et_search = ((EditText) findViewById(R.id.et_search));
        lv_listes = ((AutoListView) findViewById(R.id.lv_listse));
        tv_title_rights = ((TextView) findViewById(R.id.tv_title_search));
        ll_loading = ((LinearLayout) findViewById(R.id.ll_loading));
        tv_no_data = ((TextView) findViewById(R.id.tv_no_data));

    }

    /**
     * Zero-based page of the keyword search; search() resets it and onLoad increments it.
     */
    private int currentPages = 0;

    /**
     * Wires the keyword results list. A tap on one of its rows moves the marker and camera to that
     * POI and clears the nearby list. It then starts a nearby search around that POI and swaps the
     * keyword list back out for the map and the nearby list.
     */
    private void setListeners() {
        mAdapters = new PoiAdapter(this, poiDatas);
        lv_listes.setAdapter(mAdapters);
        lv_listes.setOnRefreshListener(this);
        lv_listes.setOnLoadListener(this);
        lv_listes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // savePoiItems holds the raw PoiItems in the same order as the beans in poiDatas,
                // so the row id indexes both.
                PoiItem poiItem = savePoiItems.get((int) id);
                selectPoi = (int) id;
                // Leaving keyword mode first matters: the nearby reply is matched against query
                // only when isSearchs is false, and onLoad pages the nearby list again.
                isSearchs = false;
                final String address = poiItem.getTitle();
                final LatLonPoint point = poiItem.getLatLonPoint();

                addmark(point.getLatitude(), point.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 14.0f));
                isSearch = true;
                poiData.clear();
                // The nearby search restarts at page 0, so onPoiSearched treats the reply as a
                // first page.
                currentPage = 0;
                mCity = poiItem.getCityCode();
                mLatitude = point.getLatitude();
                mLongitude = point.getLongitude();
                doSearchQuery(poiItem.getCityName(), point.getLatitude(), point.getLongitude());
                lv_listes.setVisibility(View.GONE);
                lv_list.setVisibility(View.VISIBLE);
                mMapView.setVisibility(View.VISIBLE);
            }
        });
        tv_title_rights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is closed before the search so it does not cover the results.
                if (KeybordS.isSoftInputShow(LocationSelectActivity.this)) {
                    KeybordS.closeKeybord(et_search, LocationSelectActivity.this);
                }
                search();
            }
        });
    }

    /**
     * Keyword-search beans shown by mAdapters; it is cleared on each new search() and grows with
     * each page.
     */
    private List<PoiBean> poiDatas = new ArrayList<PoiBean>();

    /**
     * 输入提示搜索
     */
    public void search() {
        mKeyWord = et_search.getText().toString();
        if (TextUtils.isEmpty(mKeyWord)) {
            Toast.makeText(this, "请输入您要查找的地点", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        mMapView.setVisibility(View.GONE);
        lv_list.setVisibility(View.GONE);
        isSearchs = true;
        lv_listes.setVisibility(View.VISIBLE);
        if (poiDatas != null) {
            poiDatas.clear();
        }
        currentPages = 0;
        doSearchQuerys(mKeyWord);
        mAdapters.notifyDataSetChanged();
    }

    /**
     * Latest keyword query; onPoiSearched compares replies with it so that a reply to an older
     * query is not taken as current.
     */
    private PoiSearch.Query querys;

    /**
     * 开始搜索
     *
     * @param keyWord 搜索的关键字
     */
    protected void doSearchQuerys(String keyWord) {
        // A first page also drops the raw items of the previous keyword and hides the list until
        // the reply makes it visible again.
        if (currentPages == 0) {
            savePoiItems.clear();
            lv_listes.setVisibility(View.GONE);
        }
        // A keyword containing the province, city or district character already names its area, so
        // the city restriction is dropped.
        if (keyWord.contains("省") || keyWord.contains("市") || keyWord.contains("区")) {
            SearchCicy = "";
        }
        // 第一个参数表示搜索字符串，第二个参数表示文本搜索的类型，第三个参数表示城市
        querys = new PoiSearch.Query(keyWord, "", SearchCicy);
        // 设置每页最多返回多少条poiitem
        querys.setPageSize(20);
        // 设置查询页码
        querys.setPageNum(currentPages);
        //设置查询城市有限制
        querys.setCityLimit(true);
        poiSearchs = new PoiSearch(this, querys);
        poiSearchs.setOnPoiSearchListener(this);
        poiSearchs.searchPOIAsyn();
        mAdapters.notifyDataSetChanged();
    }

    /**
     * Wires the nearby list and the title-bar buttons. A tap on a nearby row makes that bean the
     * current choice, marks it as the only selected row and moves the marker and camera to it.
     */
    private void setListener() {
        mAdapter = new PoiAdapter(this, poiData);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnRefreshListener(this);
        lv_list.setOnLoadListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A no-op camera listener replaces the drag listener, so the moveCamera below does
                // not reverse-geocode the new center and clear the list that was just tapped.
                mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {

                    }
                });


                PoiBean bean = poiData.get((int) id);
                mCurrPoiBean = bean;
                final LatLonPoint point = bean.getPoint();
                addmark(point.getLatitude(), point.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 14.0f));
                // Every flag is cleared first, so after the loop exactly one row, the tapped one,
                // shows as selected.
                for (int i = 0; i < poiData.size(); i++) {
                    poiData.get(i).setSelected(false);
                }
                bean.setSelected(true);
                mAdapter.notifyDataSetChanged();

            }
        });

        tv_toolsbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
        tv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Pull-to-refresh only ends the refresh indicator on both lists; no data is reloaded.
     */
    @Override
    public void onRefresh() {
        lv_list.onRefreshComplete();
        lv_listes.onRefreshComplete();
    }

    /**
     * Load-more fetches the next page of whichever list is active, chosen by isSearchs, with the
     * same keyword or the same city and center.
     */
    @Override
    public void onLoad() {
        if (isSearchs) {
            currentPages++;
            doSearchQuerys(mKeyWord);
        } else {
            currentPage++;
            doSearchQuery(mCity, mLatitude, mLongitude);
        }
    }

    /**
     * Zero-based page of the nearby search.
     */
    private int currentPage = 0;
    /**
     * Latest nearby query; replies for other queries are ignored in onPoiSearched.
     */
    private PoiSearch.Query query;

    List<PoiItem> poiItems;
    /**
     * Nearby-search beans shown by mAdapter in lv_list; latSearchList clears it before each new
     * center is loaded.
     */
    private List<PoiBean> poiData = new ArrayList<PoiBean>();
    /**
     * Raw PoiItems of every keyword page, kept so that a picked row can be read back as a PoiItem.
     */
    private List<PoiItem> savePoiItems = new ArrayList<>();

    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Single callback for both POI searches. In keyword mode a reply matching querys is appended
     * to poiDatas and savePoiItems; any other reply there shows the no-data view. Otherwise a
     * reply matching query ends the load-more indicator, seeds the first page with a selected
     * entry, and appends the page to poiData with repeated titles removed.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (isSearchs) {
                    if (result.getQuery().equals(querys)) {
                        // The first keyword page makes the list visible again; doSearchQuerys hid
                        // it while waiting.
                        if (currentPages == 0) {
                            lv_listes.setVisibility(View.VISIBLE);
                        }
                        poiItems = result.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                        savePoiItems.addAll(poiItems);

                        List<PoiBean> list = new ArrayList<PoiBean>();
                        if (poiItems != null && poiItems.size() > 0) {
                            for (int i = 0; i < poiItems.size(); i++) {
                                PoiItem item = poiItems.get(i);
                                PoiBean poiBean = new PoiBean();
                                poiBean.setTitleName(item.getTitle());
                                poiBean.setCityName(item.getCityName());
                                poiBean.setAd(item.getAdName());
                                poiBean.setSnippet(item.getSnippet());
                                poiBean.setPoint(item.getLatLonPoint());
                                list.add(poiBean);
                            }

                            // Beans are appended, not replaced, so each load-more page extends the
                            // keyword list.
                            poiDatas.addAll(list);
                            mAdapters.notifyDataSetChanged();
                        }
                    } else {
                        ll_loading.setVisibility(View.GONE);
                        lv_listes.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (result.getQuery().equals(query)) {
                        lv_list.onLoadComplete();
                        if (currentPage == 0) {
                            // Before any keyword pick, the first page is seeded with the device
                            // fix as a selected location entry, which also becomes the current
                            // choice.
                            if (mLoc != null && !isSearch) {
                                PoiBean loc = new PoiBean();
                                loc.setLoc(true);
                                loc.setSelected(true);
                                loc.setTitleName(mLoc.getPoiName());
                                loc.setProvince(mLoc.getProvince());
                                loc.setPoint(new LatLonPoint(mLoc.getLatitude(),
                                        mLoc.getLongitude()));
                                loc.setLocAddress(mLoc.getAddress());
                                poiData.add(loc);
                                poiData.remove(0);
                                mCurrPoiBean = loc;
                            } else if (isSearch) {
                                if (searchPonItem != null) {
                                    PoiBean loc = new PoiBean();
                                    loc.setTitleName(searchPonItem.getTitle());
                                    loc.setCityName(searchPonItem.getCityName());
                                    loc.setAd(searchPonItem.getAdName());
                                    loc.setProvince(mLoc.getProvince());
                                    loc.setSnippet(searchPonItem.getSnippet());
                                    loc.setPoint(searchPonItem.getLatLonPoint());
                                    loc.setSelected(true);
                                    poiData.add(loc);
                                    mCurrPoiBean = loc;
                                }
                            }

                        }
                        List<PoiItem> poiItems = result.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                        result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字的相关城市信息
                        List<PoiBean> list = new ArrayList<PoiBean>();
                        // isSearchs is cleared when a keyword row is picked, so this block runs
                        // only if a nearby reply arrives while keyword mode is active.
                        if (isSearchs) {
                            // The size check keeps selectPoi inside savePoiItems before the picked
                            // keyword item is added ahead of the page.
                            if (savePoiItems.size() > selectPoi) {
                                PoiBean poiBean = new PoiBean();
                                poiBean.setTitleName(savePoiItems.get(selectPoi).getTitle());
                                poiBean.setCityName(savePoiItems.get(selectPoi).getCityName());
                                poiBean.setAd(savePoiItems.get(selectPoi).getAdName());
                                poiBean.setSnippet(savePoiItems.get(selectPoi).getSnippet());
                                poiBean.setProvince(savePoiItems.get(selectPoi).getProvinceName());
                                poiBean.setPoint(savePoiItems.get(selectPoi).getLatLonPoint());
                                poiData.add(poiBean);
                            }
                            if (poiItems != null && poiItems.size() > 0) {
                                for (int i = 0; i < poiItems.size(); i++) {
                                    PoiItem item = poiItems.get(i);
                                    PoiBean poiBean = new PoiBean();
                                    poiBean.setTitleName(item.getTitle());
                                    poiBean.setCityName(item.getCityName());
                                    poiBean.setAd(item.getAdName());
                                    poiBean.setSnippet(item.getSnippet());
                                    poiBean.setProvince(item.getProvinceName());
                                    poiBean.setPoint(item.getLatLonPoint());
                                    list.add(poiBean);
                                    // 移除与当前条目同名的条目
                                    for (int j = poiItems.size() - 1; j > i; j--) {
                                        if (poiItems.get(j).getTitle().equals(poiItems.get(i).getTitle())) {
                                            poiItems.remove(j);
                                        }
                                    }
                                }
                                poiData.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // This runs only when the block above did not, so the list is added once.
                        if (!isSearchs && poiItems != null && poiItems.size() > 0) {
                            for (int i = 0; i < poiItems.size(); i++) {
                                PoiItem item = poiItems.get(i);
                                PoiBean poiBean = new PoiBean();
                                poiBean.setTitleName(item.getTitle());
                                poiBean.setCityName(item.getCityName());
                                poiBean.setAd(item.getAdName());
                                poiBean.setSnippet(item.getSnippet());
                                poiBean.setProvince(item.getProvinceName());
                                poiBean.setPoint(item.getLatLonPoint());
                                list.add(poiBean);
                                // 移除与当前条目同名的条目
                                for (int j = poiItems.size() - 1; j > i; j--) {
                                    if (poiItems.get(j).getTitle().equals(poiItems.get(i).getTitle())) {
                                        poiItems.remove(j);
                                    }
                                }
                            }
                            poiData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }


    }

    private PoiItem searchPonItem;

    // 在指定坐标周边搜索POI
    protected void doSearchQuery(String cityName, double lat, double lng) {
        query = new PoiSearch.Query("",
                "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|" +
                        "商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
                cityName);
        query.setPageSize(20);
        query.setPageNum(currentPage);
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat,
                    lng), 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Updated by the location listener with the device fix; doSearchQuery checks it before
     * searching.
     */
    private LatLonPoint lp = new LatLonPoint(39.907775, 116.247522);


    /**
     * A choice is needed before submitting; with none, only a toast appears.
     */
    public void confirm() {
        if (mCurrPoiBean == null) {
            Toast.makeText(this, "请选择详细地址", Toast.LENGTH_SHORT).show();
        } else {
            submit();
        }
    }

    @SuppressLint("LongLogTag")
    private void submit() {
        if (mCurrPoiBean.getSnippet() == null) {
            Toast.makeText(this, "请选择详细地址", Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            data.putExtra("Taddress", mCurrPoiBean.getProvince() + mCurrPoiBean.getCityName() + mCurrPoiBean.getAd());
            data.putExtra("latitude", mCurrPoiBean.getPoint().getLatitude());
            data.putExtra("longitude", mCurrPoiBean.getPoint().getLongitude());
            data.putExtra("city", mCurrPoiBean.getCityName());
            data.putExtra("province", mCurrPoiBean.getProvince());
            data.putExtra("ad", mCurrPoiBean.getAd());
            data.putExtra("address", mCurrPoiBean.getSnippet());
            boolean isLoc = mCurrPoiBean.isLoc();
            setResult(RESULT_INTENT_CODE, data);
            finish();
        }
    }

    /**
     * Options for the one-shot fix started in onCreate: single location, device sensors mode,
     * reverse-geocoded address requested, and no cached location.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待WiFi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(false); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * Sets up the map on the first call: marker at the point and tap, marker-tap and info-window
     * listeners. Every call moves the camera there at zoom 14 and installs the drag handling. It
     * then reverse-geocodes the current screen center so the nearby list loads for it.
     */
    private void initMap(double latitude, double longitude) {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
            mAMap.setOnMarkerClickListener(this);// 对amap添加单击marker事件监听器


            mAMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
            locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.poi_marker_1)))
                    .position(new LatLng(latitude, longitude)));
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14.0f));

        // The camera listener is installed only after a touch, so programmatic camera moves made
        // before the first drag do not start searches.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        if (locationMarker != null) {
                            // 修改自定义View的位置
                            LatLng target = cameraPosition.target;
                            // Keeps the marker pinned to the map center while the camera moves.
                            locationMarker.setPosition(target);
                        }
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        removeMarksFromMap();
                        int left = mMapView.getLeft();
                        int top = mMapView.getTop();
                        int right = mMapView.getRight();
                        int bottom = mMapView.getBottom();

                        //获取地图中心x,y点坐标
                        int x = (int) (mMapView.getX() + (right - left) / 2);
                        int y = (int) (mMapView.getY() + (bottom - top) / 2);
                        //将屏幕中心的像素坐标转经纬度坐标
                        LatLng latLng = mAMap
                                .getProjection()
                                .fromScreenLocation(
                                        new Point(x, y));
                        latSearchList(latLng.latitude, latLng.longitude);
                    }
                });
            }
        });
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();

        //获取地图中心x,y点坐标
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        //将屏幕中心的像素坐标转经纬度坐标
        LatLng latLng = mAMap
                .getProjection()
                .fromScreenLocation(
                        new Point(x, y));
        latSearchList(latLng.latitude, latLng.longitude);
    }

    /**
     * Same as initMap but seeded from a device fix, with the location icon. When a drag finishes,
     * the marker also drops from the top of the screen onto its position.
     */
    private void initMapl(AMapLocation mLocation) {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
            mAMap.setOnMarkerClickListener(this);// 对amap添加单击marker事件监听器


            mAMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
            locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location)))
                    .position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
        }


        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 14.0f));

        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        if (locationMarker != null) {
                            // 修改自定义View的位置
                            LatLng target = cameraPosition.target;
                            locationMarker.setPosition(target);
                        }
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        removeMarksFromMap();


                        int left = mMapView.getLeft();
                        int top = mMapView.getTop();
                        int right = mMapView.getRight();
                        int bottom = mMapView.getBottom();

                        //获取地图中心x,y点坐标
                        int x = (int) (mMapView.getX() + (right - left) / 2);
                        int y = (int) (mMapView.getY() + (bottom - top) / 2);
                        //将屏幕中心的像素坐标转经纬度坐标
                        LatLng latLng = mAMap
                                .getProjection()
                                .fromScreenLocation(
                                        new Point(x, y));
                        latSearchList(latLng.latitude, latLng.longitude);


                        // Animates the marker over 500 ms from the top edge down to its current
                        // position, one frame every 16 ms on the main thread.
                        Handler handler = new Handler();
                        long start = SystemClock.uptimeMillis();

                        LatLng markerLatlng = locationMarker.getPosition();
                        Projection proj = mAMap.getProjection();
                        Point markerPoint = proj.toScreenLocation(markerLatlng);
                        // 标记从屏幕顶部落到当前位置的动画起点
                        final LatLng startLatLng = proj.fromScreenLocation(new Point(markerPoint.x, 0));
                        Interpolator interpolator = new AccelerateInterpolator();
                        float durationInMs = 500;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                long elapsed = SystemClock.uptimeMillis() - start;
                                // With the accelerate interpolator v = t squared; at 250 ms t =
                                // 0.5 and v = 0.25, so the marker is a quarter of the way down and
                                // speeds up after that.
                                float t = elapsed / durationInMs;
                                float v = interpolator.getInterpolation(t);
                                locationMarker.setPosition(new LatLng(v * markerLatlng.latitude + (1 - v) * startLatLng.latitude,
                                        v * markerLatlng.longitude + (1 - v) * startLatLng.longitude));

                                // Frames stop once v reaches 1, at about 500 ms or roughly 31
                                // frames.
                                if (v < 1.0) {
                                    handler.postDelayed(this, 16);
                                }
                            }
                        });


                    }
                });
            }
        });

        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();

        //获取地图中心x,y点坐标
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        //将屏幕中心的像素坐标转经纬度坐标
        LatLng latLng = mAMap
                .getProjection()
                .fromScreenLocation(
                        new Point(x, y));
        latSearchList(latLng.latitude, latLng.longitude);
    }

    /**
     * Removes only the on-screen markers whose attached object reads "tag"; the markers added in
     * this class carry no object, so they stay.
     */
    private void removeMarksFromMap() {
        List<Marker> mapScreenMarkers = mAMap.getMapScreenMarkers();
        for (Marker mapScreenMarker : mapScreenMarkers) {
            if (mapScreenMarker.getObject() != null && mapScreenMarker.getObject().toString().equals("tag")) {
                mapScreenMarker.remove();
            }
        }
    }

    /**
     * Reuses the single center marker if it exists; only without one is a new draggable marker
     * created.
     */
    private void addmark(double latitude, double longitude) {

        if (locationMarker == null) {
            locationMarker = mAMap.addMarker(new MarkerOptions().position(
                    new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.poi_marker_1)))
                    .draggable(true));
        } else {
            locationMarker.setPosition(new LatLng(latitude, longitude));
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {


    }

    /**
     * Handles the one-shot fix: the fix becomes mLoc, the search center and the keyword city
     * limit, and then initMapl sets up the map around it. A null fix only shows a toast asking for
     * location permission.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Ensures the first nearby reply is handled as a nearby page and not as a keyword
                // page.
                isSearchs = false;
                final String city = aMapLocation.getCity();
                mLoc = aMapLocation;
                lp.setLongitude(aMapLocation.getLongitude());
                lp.setLatitude(aMapLocation.getLatitude());
                mLatitude = aMapLocation.getLatitude();
                mLongitude = aMapLocation.getLongitude();
                SearchCicy = aMapLocation.getCity();

                initMapl(aMapLocation);
            } else {
                Toast.makeText(LocationSelectActivity.this, "定位失败，请打开位置权限", Toast.LENGTH_SHORT).show();
            }
        }
    };



    /*
     * 根据经纬度逆地理编码后搜索周边POI
     * */
    private void latSearchList(final double lat, final double lng) {

        GeocodeSearch search = new GeocodeSearch(this);
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lng), 5000, GeocodeSearch.AMAP));
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Requires code 1000 and a formatted address; otherwise the nearby list is left as
                // it was.
                if (i == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                        doSearchQuery(regeocodeResult.getRegeocodeAddress().getCity(), lat, lng);
                        poiData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView's lifecycle must follow the activity's, so each lifecycle method below
        // forwards the matching call after the superclass.
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Returning null from both info-window methods leaves the SDK to its default info-window
     * rendering.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


}
