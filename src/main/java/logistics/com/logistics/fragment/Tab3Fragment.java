/*
 * Shows a paged, filterable list of vehicle listings fetched from the cars_list endpoint, with
 * pull-to-refresh at both ends. The departure and destination picked in SelectAreaActivity, the
 * criteria passed to setData and the location passed to setLoacteCity are all stored in fields,
 * and net_list copies them into each request. Each of these paths resets pageIndex to 0 and
 * reloads, though the picker does so only on a confirmed result. The net_list callback either
 * replaces or appends to mData, depending on the refresh flag, and then notifies the shared
 * CarsAdapter. Publishing, opening details and calling a number all require checkStatus to pass,
 * and calling also needs the CALL_PHONE permission.
 */
package logistics.com.logistics.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.tab2.SelectAreaActivity;
import logistics.com.logistics.activity.tab3.CarDetailsActivity;
import logistics.com.logistics.activity.tab3.PublishCarActivity;
import logistics.com.logistics.adapter.CarsAdapter;
import logistics.com.logistics.base.Base2Fragment;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.CarsBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;

/**
 * checkStatus, showCenterDialog, onTouchListener and screenHeight are inherited rather than
 * declared here.
 */
public class Tab3Fragment extends Base2Fragment {
    private TextView tv1, tv2, tv3,tv_1,tv_2,tv_3;
    /**
     * This host callback must be set through setOnClickDraw before ll_04 is tapped, because the
     * click handler calls it without a null check.
     */
    private OnDrawOpenerClickLisener lisener;
    private LinearLayout ll_02, ll_03, ll_04;
    private PullToRefreshListView lv;
    /**
     * The same instance is handed to CarsAdapter, so it is changed in place and never reassigned,
     * and each change must be followed by notifyDataSetChanged.
     */
    private ArrayList<CarsBean> mData = new ArrayList<>();
    private CarsAdapter adapter;
    /**
     * Suffix 1 holds the departure pick (request code 1) and suffix 2 the destination pick
     * (request code 2), while the criteria and code fields come from setData. All start empty, so
     * an unset filter goes into the request as an empty string rather than null.
     */
    private String province1 = "", province2 = "", city1 = "", city2 = "", area1 = "", area2 = "", provinceCode1 = "", provinceCode2= "", cityCode1 = "",
            cityCode2= "", areaCode1= "", areaCode2= "", timeCriteria = "", priceCriteria = "", bulkCriteria = "", weightCriteria = "", carLengthCode = "", carModelCode = "";
    /**
     * This is the page sent with each request and it starts at 0. Pull-up increments it, while
     * pull-down, a new pick, setData and setLoacteCity reset it to 0.
     */
    private int pageIndex = 0;
    /**
     * The response callback reads this flag: true replaces mData and false appends to it. Only
     * pull-up sets it to false, and the callback sets it back to true after each response.
     */
    private boolean  refresh = true;
    /**
     * This overlay is shown while the area picker or the call dialog is open.
     */
    private View view_shadow;
    private DrawerLayout draw_layout;
    RxPermissions rxPermissions;
    public static Tab3Fragment getInstance() {
        return new Tab3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab3, container, false);
        initView(v);
        return v;
    }

    private ImageView iv_send;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after initView has built the adapter that the callback
        // notifies.
        net_list();
    }

    private void initView(final View mView) {
        ll_02 = (LinearLayout) mView.findViewById(R.id.ll_02);
        ll_03 = (LinearLayout) mView.findViewById(R.id.ll_03);
        ll_04 = (LinearLayout) mView.findViewById(R.id.ll_04);

        tv_1 = (TextView) mView.findViewById(R.id.tv_1);
        // The saved LOCATION text seeds the departure label. The saved CITYCODE value becomes
        // area1, which net_list sends as startAreaName.
        if (SPTools.INSTANCE.get(getActivity(), "LOCATION", "") != null) {
            tv_1.setText(SPTools.INSTANCE.get(getActivity(), "LOCATION", "").toString());
        }
        if (SPTools.INSTANCE.get(getActivity(), "CITYCODE", "") != null) {
            area1= SPTools.INSTANCE.get(getActivity(), "CITYCODE", "").toString();
        }
        tv_2 = (TextView) mView.findViewById(R.id.tv_2);
        tv_3 = (TextView) mView.findViewById(R.id.tv_3);
        view_shadow = mView.findViewById(R.id.view_shadow);
        iv_send = (ImageView) mView.findViewById(R.id.iv_send);
        //设置可悬浮可拖动按钮
        setDragButton(iv_send, mView.findViewById(R.id.rl_tab3));
        draw_layout = (DrawerLayout) mView.findViewById(R.id.draw_layout);
        //发布车源信息
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录
                if (checkStatus()){
                    startActivity(new Intent(getActivity(), PublishCarActivity.class));
                }
            }
        });
        //申请权限
        rxPermissions = new RxPermissions(getActivity());
        // The adapter receives the same mData list, so updates made in net_list reach it by
        // reference.
        adapter = new CarsAdapter(getActivity(), mData);
        lv = (PullToRefreshListView) mView.findViewById(R.id.lv);
        lv.setAdapter(adapter);
        // BOTH enables pull-down to reload page 0 and pull-up to load the next page.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                    @Override
                                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                        // Pull-down restarts at page 0 and leaves refresh true, so
                                        // the response replaces the list.
                                        pageIndex = 0;
                                        net_list();
                                        refresh = true;
                                        // The indicator closes after a fixed 500 ms, whether or
                                        // not the response has arrived.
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
                                        // This flag is read only when the response callback runs,
                                        // and false makes it append. For example, the first
                                        // pull-up requests pageIndex 1 with pageSize 20.
                                        refresh = false;
                                        lv.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                lv.onRefreshComplete();
                                            }
                                        }, 500);
                                    }
                                }
        );

        ll_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to open its drawer, passing 2.
                lisener.setOnDrawOpenerClick(2);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (checkStatus()){
                    Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                    // The position counts the pull-to-refresh header row, so position 1 maps to
                    // mData index 0.
                    intent.putExtra("sourceCarId", mData.get(position - 1).getSourceCarId());
                    startActivity(intent);
                }
            }
        });
        // The adapter reports a tapped phone number. The call goes through a confirm dialog and
        // then a runtime permission check.
        adapter.setOnCallLisenter(new CarsAdapter.OnCallLisener() {
            @Override
            public void OnCallLisenter(final String phoneNum) {
                //判断是否登录
                if (checkStatus()){
                    View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ios, null);
                    final Dialog dailog = showCenterDialog(dialog_view);
                    // This looks up the same overlay view as the field, again from the fragment
                    // root.
                    final View view_shadow = mView.findViewById(R.id.view_shadow);
                    view_shadow.setVisibility(View.VISIBLE);
                    TextView tv_phone = (TextView) dialog_view.findViewById(R.id.tv_dialog);
                    TextView tv_quxiao = (TextView) dialog_view.findViewById(R.id.tv_cancle);
                    TextView tv_shure = (TextView) dialog_view.findViewById(R.id.tv_sure);
                    tv_phone.setText(phoneNum);
                    tv_quxiao.setText("取消");
                    tv_shure.setText("呼叫");
                    dailog.show();
                    //取消拨打
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dailog.dismiss();
                            view_shadow.setVisibility(View.GONE);
                        }
                    });
                    //拨打
                    tv_shure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //拨打电话
                            final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                            // requestEach emits one Permission per requested name. The call starts
                            // only if CALL_PHONE is granted, and a denial does nothing.
                            rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                startActivity(intent);
                                            }
                                        }
                                    });


                        }
                    });

                }
            }
        });
        //出发城市
        ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                intent.putExtra("province", province1);
                // The picker receives hasAll "yes" and the current departure province, city and
                // area, and request code 1 routes its result to the departure branch of
                // onActivityResult.
                intent.putExtra("hasAll", "yes");
                intent.putExtra("city", city1);
                intent.putExtra("area", area1);
                intent.putExtra("noProvince", "");
                startActivityForResult(intent, 1);
                // The overlay stays visible until onActivityResult hides it.
                view_shadow.setVisibility(View.VISIBLE);
            }
        });

        //目的城市
        ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                intent.putExtra("hasAll", "yes");
                intent.putExtra("province", province2);
                intent.putExtra("city", city2);
                intent.putExtra("area", area2);
                intent.putExtra("noProvince", "");
                // Request code 2 routes the result to the destination branch.
                startActivityForResult(intent, 2);
                view_shadow.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Attaches the inherited drag touch listener and re-reads the parent's height into
     * screenHeight on every global layout pass, so the value follows size changes.
     */
    @Override
    public void setDragButton(final View dragButton, final View parentView) {
        // 设置拖动监听事件
        dragButton.setOnTouchListener(onTouchListener);
        //获取父容器尺寸
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenHeight = parentView.getHeight();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay is hidden for every result, since both picker launches showed it.
        view_shadow.setVisibility(View.GONE);
        // Cancelled picks change nothing, but the shadow above is still hidden.
        if (resultCode == Activity.RESULT_OK) {
            // Any confirmed pick restarts paging at 0.
            pageIndex = 0;
            if (requestCode == 1) {  //出发地址
                province1 = data.getStringExtra("province").toString();
                city1 = data.getStringExtra("city").toString();
                area1 = data.getStringExtra("area").toString();
                provinceCode1 = data.getStringExtra("provinceCode").toString();
                cityCode1 = data.getStringExtra("cityCode").toString();
                areaCode1 = data.getStringExtra("areaCode").toString();
                // An area of 不限 means the whole city was picked, so the label shows the city name
                // instead.
                if (area1.equals("不限")) {
                    tv_1.setText(city1);
                } else {
                    tv_1.setText(area1);
                }
                // Any new start point reloads the first page immediately with the current filters.
                net_list();
            } else if (requestCode == 2) {  //目的地址
                province2 = data.getStringExtra("province").toString();
                city2 = data.getStringExtra("city").toString();
                area2 = data.getStringExtra("area").toString();
                provinceCode2 = data.getStringExtra("provinceCode").toString();
                cityCode2 = data.getStringExtra("cityCode").toString();
                areaCode2 = data.getStringExtra("areaCode").toString();
                // The destination label follows the same rule.
                if (area2.equals("不限")) {
                    tv_2.setText(city2);
                } else {
                    tv_2.setText(area2);
                }
                // Only areaCode2 goes into the request, so the destination is filtered by code
                // alone.
                net_list();
            }
        }
    }


    /**
     * The host implements this to open its filter drawer for the given position.
     */
    public interface OnDrawOpenerClickLisener {
        void setOnDrawOpenerClick(int position);
    }

    public void setOnClickDraw(OnDrawOpenerClickLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Replaces all six criteria at once and reloads from page 0, so a criterion is cleared by
     * passing an empty string.
     */
    public void setData(String timeCriteria, String priceCriteria, String bulkCriteria, String weightCriteria, String carLengthCode, String carModelCode) {
        this.timeCriteria = timeCriteria;
        this.priceCriteria = priceCriteria;
        this.bulkCriteria = bulkCriteria;
        this.weightCriteria = weightCriteria;
        this.carLengthCode = carLengthCode;
        this.carModelCode = carModelCode;
        pageIndex = 0;
        net_list();
    }

    public void setLoacteCity(String location, String area, String province, String city) {
        tv_1.setText(area);
        this.area1=area;
        // Clearing the code means the departure is matched only through startAreaName, which now
        // holds the given area.
        this.areaCode1="";
        this.city1=city;
        this.province1=province;
        this.pageIndex=0;
        net_list();
    }

    /**
     * Builds the query from the current field values, so callers update fields and pageIndex first
     * and then call this method.
     */
    private void net_list() {
        Map<String, String> map = new HashMap<>();
        // The departure is sent as both a name and a code, while the destination is sent only as a
        // code.
        map.put("startAreaName", area1);
        map.put("startAreaCode", areaCode1);
        map.put("endAreaCode", areaCode2);
        map.put("timeCriteria", timeCriteria);
        map.put("priceCriteria", priceCriteria);
        map.put("bulkCriteria", bulkCriteria);
        map.put("weightCriteria", weightCriteria);
        map.put("carLengthCode", carLengthCode);
        map.put("carModelCode", carModelCode);
        map.put("pageIndex", String.valueOf(pageIndex));
        // The page size is fixed at 20 items.
        map.put("pageSize", "20");
        NetTools.net(map, Urls.cars_list, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                // The data payload is parsed as a JSON array of CarsBean, and a null result is
                // handled below.
                ArrayList<CarsBean> cars = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<CarsBean>>() {
                }.getType());
                Log.e("dev", "tab3" + bean.toString());
                // The list is cleared before the empty check, so a replacing load that returns no
                // results leaves the list empty.
                if (refresh)
                    mData.clear();
                if (cars != null && cars.size() > 0) {
                    mData.addAll(cars);
                }else {
                    // The toast shows for any null or empty page, including an empty first page.
                    ToastUtil.showToast(getActivity(), "已全部加载");
                }
                adapter.notifyDataSetChanged();
                // Restoring the default makes the next load replace the list unless another
                // pull-up sets the flag to false.
                refresh = true;
            }
        });

    }

}
