/*
 * Shows a paged list of goods sources that the user filters by origin, destination and six extra
 * criteria, and opens a details or publish screen from it. Each confirmed area pick, pull gesture,
 * located position or setData call updates fields and then calls net_list, which posts every
 * filter with pageIndex and refills mData, the list the adapter shares. Origin and destination
 * come back from SelectAreaActivity through onActivityResult under request codes 1 and 2. The
 * extra criteria and the location arrive from outside through setData and setLoacteCity. The
 * refresh flag decides, when the response arrives, whether new rows replace or extend the list.
 */
package logistics.com.logistics.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity;
import logistics.com.logistics.activity.tab2.PublishGoodsActivity;
import logistics.com.logistics.activity.tab2.SelectAreaActivity;
import logistics.com.logistics.adapter.GoodsAdapter;
import logistics.com.logistics.base.Base2Fragment;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.GoodsBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.Urls;

public class Tab2Fragment extends Base2Fragment {

    private LinearLayout ll_02, ll_03, ll_04;
    private TextView tv_1, tv_2, tv1, tv2, tv_3;
    private View view_shadow;
    private ImageView iv_send;

    private DrawerLayout draw_layout;

    private PullToRefreshListView lv;
    private GoodsAdapter adapter;


    private String startAreaName;//所在定位	否	(字符串)
    /**
     * Same list instance handed to GoodsAdapter, so net_list changes it in place and then calls
     * notifyDataSetChanged; item clicks read it by position.
     */
    private ArrayList<GoodsBean> mData = new ArrayList<>();
    /**
     * Page number sent with each request; it starts at 0, is reset to 0 by every filter change and
     * pull-down, and goes up by one on each pull-up.
     */
    private int pageIndex = 0;
    /**
     * Origin (1) and destination (2) names as the picker returned them; they are passed back to
     * SelectAreaActivity to preselect its choice, and area1 is also sent as startAreaName.
     */
    private String province1 = "";
    private String province2 = "";
    private String city1 = "";
    private String city2 = "";
    private String area1 = "";
    private String area2 = "";

    /**
     * Codes from the picker; of these, net_list sends only areaCode1 and areaCode2.
     */
    private String provinceCode1 = "";
    private String provinceCode2 = "";
    private String cityCode1 = "";
    private String cityCode2 = "";
    private String areaCode1 = "";
    private String areaCode2 = "";

    /**
     * These start empty, so requests send them blank until setData replaces all six.
     */
    private String timeCriteria = "";//时间 	否	(字符串)
    private String priceCriteria = "";//	运费 	否	(字符串)
    private String bulkCriteria = "";//	体积 	否	(字符串)
    private String weightCriteria = "";//	重量 	否	(字符串)
    private String carLengthCode = "";//	车长 	否	(字符串)
    private String carModelCode = "";//	车型 	否	(字符串)

    /**
     * Set through setOnClickDraw; it must be set before ll_04 is clicked, because the click calls
     * it without a null check.
     */
    private OnDrawOpenerClickLisener lisener;

    public static Tab2Fragment getInstance() {
        return new Tab2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = inflater
                .inflate(R.layout.fragment_tab2, container, false);
        initView(view);
        return view;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists, using the stored location read in initView.
        net_list();


    }

    @SuppressLint("ResourceType")
    private void initView(View view) {

        ll_02 = view.findViewById(R.id.ll_02);
        ll_03 = view.findViewById(R.id.ll_03);
        ll_04 = view.findViewById(R.id.ll_04);
        tv_1 = view.findViewById(R.id.tv_1);
        // Preferences seed the origin: LOCATION becomes the origin label, and CITYCODE fills
        // area1, which net_list sends as startAreaName.
        if (SPTools.INSTANCE.get(getActivity(), "LOCATION", "") != null) {
            tv_1.setText(SPTools.INSTANCE.get(getActivity(), "LOCATION", "").toString());
        }
        if (SPTools.INSTANCE.get(getActivity(), "CITYCODE", "") != null) {
            area1 = SPTools.INSTANCE.get(getActivity(), "CITYCODE", "").toString();
        }
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        view_shadow = view.findViewById(R.id.view_shadow);
        iv_send = view.findViewById(R.id.iv_send);
        // Attaches the base class touch handling to iv_send and records the height of rl_10 after
        // layout.
        setDragButton(iv_send, view.findViewById(R.id.rl_10));
        draw_layout = view.findViewById(R.id.draw_layout);
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing, like opening details, happens only when checkStatus from the base
                // class returns true.
                if (checkStatus()) {
                    startActivity(new Intent(getActivity(), PublishGoodsActivity.class));
                }

            }
        });
        adapter = new GoodsAdapter(getActivity(), mData);
        lv = view.findViewById(R.id.lv);
        lv.setAdapter(adapter);
        // BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                net_list();
                // refresh is read in the response callback, not when the request is sent; true
                // makes that callback clear mData before adding rows.
                refresh = true;
                // The spinner is dismissed after a fixed 500 ms, whether or not the response has
                // arrived.
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                net_list();
                // false keeps the existing rows so the next page is appended; the callback sets it
                // back to true afterwards, so later filter reloads replace rows again.
                refresh = false;
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv.onRefreshComplete();
                    }
                }, 500);
            }
        });

        ll_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks the host to open its drawer; 1 is the only value this fragment passes.
                lisener.setOnDrawOpenerClick(1);
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    // position is shifted down by one before indexing mData, so the first goods
                    // row, reported at position 1, reads mData.get(0).
                    intent.putExtra("sourceGoodsId", mData.get(position - 1).getSourceGoodsId());
                    startActivity(intent);
                }
            }
        });

        ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                intent.putExtra("province", province1);
                intent.putExtra("hasAll", "yes");

                intent.putExtra("city", city1);
                intent.putExtra("area", area1);
                intent.putExtra("noProvince", "");
                // Request code 1 marks the origin pick in onActivityResult; the shadow stays
                // visible until that result returns.
                startActivityForResult(intent, 1);
                view_shadow.setVisibility(View.VISIBLE);

            }
        });

        ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                intent.putExtra("hasAll", "yes");
                intent.putExtra("province", province2);
                intent.putExtra("city", city2);
                intent.putExtra("area", area2);
                intent.putExtra("noProvince", "");
                // Request code 2 marks the destination pick; the current destination is sent so
                // the picker can preselect it.
                startActivityForResult(intent, 2);
                view_shadow.setVisibility(View.VISIBLE);
            }
        });


    }


    @Override
    public void setDragButton(View button, final View pView) {
        // onTouchListener and screenHeight come from the base class; this override feeds
        // screenHeight the height of the given parent view rather than the screen.
        button.setOnTouchListener(onTouchListener);
        ViewTreeObserver vto = pView.getViewTreeObserver();
        // The listener is never removed, so screenHeight is updated on every layout pass of pView,
        // not only the first.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当布局完成后会执行
                // 记录控件的高度
                screenHeight = pView.getHeight();//屏幕高度
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden for every result, including a cancel, because both pickers show it before they
        // start.
        view_shadow.setVisibility(View.GONE);
        // Only a confirmed pick changes filters; on a cancel the list and labels stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            // Each confirmed pick restarts paging at 0; refresh is normally true by now, so the
            // reload replaces the rows.
            pageIndex = 0;
            if (requestCode == 1) {
                // Both branches expect the picker to return all six extras. The label shows the
                // city when the area is 不限 and the area otherwise, so city A with area 不限 shows A.
                province1 = data.getStringExtra("province").toString();
                city1 = data.getStringExtra("city").toString();
                area1 = data.getStringExtra("area").toString();

                provinceCode1 = data.getStringExtra("provinceCode").toString();
                cityCode1 = data.getStringExtra("cityCode").toString();
                areaCode1 = data.getStringExtra("areaCode").toString();
                if (area1.equals("不限")) {
                    tv_1.setText(city1);
                } else {
                    tv_1.setText(area1);
                }

                net_list();
            } else if (requestCode == 2) {
                province2 = data.getStringExtra("province").toString();
                city2 = data.getStringExtra("city").toString();
                area2 = data.getStringExtra("area").toString();

                provinceCode2 = data.getStringExtra("provinceCode").toString();
                cityCode2 = data.getStringExtra("cityCode").toString();
                areaCode2 = data.getStringExtra("areaCode").toString();

                if (area2.equals("不限")) {
                    tv_2.setText(city2);
                } else {
                    tv_2.setText(area2);
                }

                net_list();
            }
        }
    }


    //获取货源列表
    public void net_list() {

        // Every filter goes into each request, blank ones as empty strings; pageIndex together
        // with the fixed pageSize of 20 selects one slice of the results.
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("startAreaName", area1);//	出发地 	否	(字符串)
        mapParam.put("startAreaCode", areaCode1);//	出发地编码 	否	(字符串)
        mapParam.put("endAreaCode", areaCode2);//	目的地 	否	(字符串)
        mapParam.put("timeCriteria", timeCriteria);//	发货时间 	否	(字符串)
        mapParam.put("priceCriteria", priceCriteria);//	运费 	否	(字符串)
        mapParam.put("bulkCriteria", bulkCriteria);//	体积 	否	(字符串)
        mapParam.put("weightCriteria", weightCriteria);//	重量 	否	(字符串)
        mapParam.put("carLengthCode", carLengthCode);//	车长 	否	(字符串)
        mapParam.put("carModelCode", carModelCode);//	车型 	否	(字符串)
        mapParam.put("pageIndex", String.valueOf(pageIndex));//	页码 	是	(整数)
        mapParam.put("pageSize", "20");//	每页显示条数 	是	(整数)

        NetTools.net(mapParam, Urls.goods_list, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                Gson gson = new Gson();
                // Decodes the data field as a JSON array of GoodsBean; a null result is handled by
                // the size check below.
                ArrayList<GoodsBean> goods = gson.fromJson(bean.getData(), new TypeToken<ArrayList<GoodsBean>>() {
                }.getType());
                Log.e("wyt", "列表" + bean.toString());
                // With refresh true the old rows are dropped even when the new page is empty,
                // which leaves an empty list. After a pull-up, an empty page adds nothing, but
                // pageIndex stays incremented.
                if (refresh) {
                    mData.clear();
                }
                if (goods != null && goods.size() > 0) {
                    mData.addAll(goods);
                }

                adapter.notifyDataSetChanged();
                // Restores the default, so any reload not started by a pull-up replaces the rows.
                refresh = true;

            }
        });
    }

    /**
     * Read in the net_list callback to decide whether mData is cleared first; it is true except
     * between a pull-up and its response.
     */
    private boolean refresh = true;

    /**
     * Sets the origin from a located position and reloads from the first page; the area code of an
     * earlier choice is cleared, so the located name alone gives the origin.
     */
    public void setLoacteCity(String locatedCity, String county, String province, String city) {
        // Only county reaches the request, as startAreaName; city and province are kept so the
        // next origin picker launch can preselect them.
        tv_1.setText(county);
        area1 = county;
        areaCode1 = "";
        city1 = city;
        province1 = province;
        pageIndex = 0;
        net_list();
    }

    /**
     * Replaces all six extra filters together and reloads from the first page.
     */
    public void setData(String timeCriteria, String priceCriteria, String bulkCriteria, String weightCriteria, String carLengthCode, String carModelCode) {
        this.timeCriteria = timeCriteria;//	发货时间 	否	(字符串)
        this.priceCriteria = priceCriteria;//	运费 	否	(字符串)
        this.bulkCriteria = bulkCriteria;//	体积 	否	(字符串)
        this.weightCriteria = weightCriteria;//	重量 	否	(字符串)
        this.carLengthCode = carLengthCode;//	车长 	否	(字符串)
        this.carModelCode = carModelCode;//	车型 	否	(字符串)
        // Paging restarts at 0 so the new filters apply from the first page.
        pageIndex = 0;
        net_list();
    }

    /**
     * Callback through which the host learns that the filter bar asked for the drawer; ll_04
     * passes 1 as the position.
     */
    public interface OnDrawOpenerClickLisener {
        void setOnDrawOpenerClick(int position);
    }

    /**
     * Stores a single listener, replacing any previous one.
     */
    public void setOnClickDraw(OnDrawOpenerClickLisener lisener) {
        this.lisener = lisener;
    }
}
