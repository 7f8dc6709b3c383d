/*
 * Lists drivers' cars page by page, filtered by a start region, an end region and several
 * criteria. The start region begins with cached location values, and both regions change through
 * SelectAreaActivity results. The other criteria arrive in broadcasts with action "activity",
 * which Myreceiver handles. Region changes, broadcasts, pull-down, resume and invitations reset
 * pageIndex to 0 and call net_list, while pull-up increments it. The net_list callback clears
 * mData while refresh is true, appends the page and sets refresh back to true, so only a pull-up's
 * response adds to the list without clearing it. Adapter callbacks open driver details, invite a
 * car, or confirm a phone call in a dialog.
 */
package logistics.com.logistics.activity.tab5.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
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
import logistics.com.logistics.activity.DriverDetailsActivity;
import logistics.com.logistics.activity.tab2.SelectAreaActivity;
import logistics.com.logistics.adapter.DriversCarsAdapter;
import logistics.com.logistics.base.Base2Fragment;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.CarsBean;
import logistics.com.logistics.fragment.Tab5Fragment;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;
import logistics.com.logistics.tools.isEmptyUtils;

public class DriverLineFragment extends Base2Fragment{

    private LatLng myLocation=null;
    private PullToRefreshListView lv;
    private DriversCarsAdapter mAdapter = null;
    private ArrayList<CarsBean> mData = new ArrayList<CarsBean>();
    private Tab5Fragment tab5Fragment;
    private LinearLayout ll_02,ll_03,ll_04;
    private TextView tv_start,tv_2;
    /**
     * Zero-based page number sent with a page size of 20; after two pull-ups from a fresh load it
     * is 2, which requests rows 41 to 60.
     */
    private int pageIndex=0;
    private View view_shadow;
    /**
     * True means the next response replaces mData, false means it is appended; the net_list
     * callback resets it to true.
     */
    private boolean refresh=true;
    /**
     * This string and the ones after it are overwritten by Myreceiver broadcasts.
     */
    private String timeCriteria="";
    private String priceCriteria="";
    private String bulkCriteria="";
    private String weightCriteria="";
    private String carLengthCode="";
    private String carModelCode="";
    private String edit_bulk1="";
    private String edit_bulk2="";
    private String edit_weight1="";
    private String edit_weight2="";
    /**
     * Fields ending in 1 describe the start region and those ending in 2 the end region; results
     * for request code 1 and request code 2 fill them.
     */
    private String province1="";
    private String province2="";
    private String city1="";
    private String city2="";
    private String area1="";
    private String area2="";
    private String provinceCode1="";
    private String provinceCode2="";
    private String cityCode1="";
    private String cityCode2="";
    private String areaCode1="";
    private String areaCode2="";

    RxPermissions rxPermissions;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Created with the fragment, registered in onCreateView and unregistered in onDestroy.
     */
    private Myreceiver myreceiver=new Myreceiver();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_driver_line,container,false);
        sharedPreferences=getActivity().getSharedPreferences("local", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        rxPermissions = new RxPermissions(getActivity());
        // The start area and the start city both begin from the same cached value, so the start
        // label shows it until a region is picked.
        area1 = SPTools.INSTANCE.get(getActivity(),"longitudecity","").toString();
        province1 = SPTools.INSTANCE.get(getActivity(),"LOCATIONprovince","").toString();
        city1 = SPTools.INSTANCE.get(getActivity(),"longitudecity","").toString();
        if(!isEmptyUtils.issEmpty(SPTools.INSTANCE.get(getActivity(),"LOCATIONadCode",""))){
            // Keeps only the first four characters of the cached code, so "123456" becomes "1234".
            areaCode1 =SPTools.INSTANCE.get(getActivity(),"LOCATIONadCode","").toString().substring(0,4);

        }
        initView(view);
        // The first page loads only when checkStatus returns true; the receiver below is
        // registered either way.
        if (checkStatus())
        {
            net_list();
        }
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("activity");
        getActivity().registerReceiver(myreceiver,intentFilter);
        return view;
    }

    private void initView(View v) {
        view_shadow=v.findViewById(R.id.view_shadow);
        ll_02= (LinearLayout) v.findViewById(R.id.ll_02);
        ll_03= (LinearLayout) v.findViewById(R.id.ll_03);
        lv=v.findViewById(R.id.listView);
        ll_04= (LinearLayout) v.findViewById(R.id.ll_04);
        tv_start= (TextView) v.findViewById(R.id.tv_start);
        tv_start.setText(city1);
        tv_2= (TextView) v.findViewById(R.id.tv_2);

        ll_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus())
                {
                    tab5Fragment.lisener.setOnDrawOpenerClick(4);

                }
            }
        });

        mAdapter = new DriversCarsAdapter(getActivity(), mData);
        lv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new DriversCarsAdapter.OnItemClickListene() {
            @Override
            public void OnItemClickListene(String km, int position) {
                if (checkStatus())
                {
                    Intent intent=new Intent(getActivity(), DriverDetailsActivity.class);
                    // The adapter was built on mData, so position indexes the same list that
                    // supplies the userId.
                    intent.putExtra("userId",mData.get(position).getUserId());
                    intent.putExtra("km",km);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnRigistLisenter(new DriversCarsAdapter.OnRigistLisener() {
            @Override
            public void OnRigistLisener(int position) {
                // Passes the position straight through; net_vertify reads the car id from mData
                // with it.
                net_vertify(position);
            }
        });

        mAdapter.setOnCallLisenter(new DriversCarsAdapter.OnCallLisener() {
            @Override
            public void OnCallLisenter(final String phoneNum) {

                if (checkStatus())
                {

                    View diaView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ios, null);
                    final Dialog dialog = showCenterDialog(diaView);
                    // The shadow appears with the dialog; only the cancel button hides it again.
                    view_shadow.setVisibility(View.VISIBLE);
                    TextView tv_phone=diaView.findViewById(R.id.tv_phone);
                    TextView tv_cancel=diaView.findViewById(R.id.tv_cancel);
                    TextView tv_sure=diaView.findViewById(R.id.tv_sure);
                    tv_phone.setText(phoneNum);
                    tv_cancel.setText("取消");
                    tv_sure.setText("呼叫");
                    dialog.show();

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            view_shadow.setVisibility(View.GONE);
                        }
                    });

                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                            // requestEach emits one Permission for CALL_PHONE. The call starts
                            // only if it is granted, and a denial does nothing.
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

        //设置上下拉刷新
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                    if (checkStatus())
                    {
                        pageIndex=0;
                        net_list();
                        refresh=true;
                        // The spinner closes after a fixed 500 ms whatever the request is doing.
                        // The else branch does the same, so the indicator never stays open when
                        // checkStatus fails.
                        lv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv.onRefreshComplete();

                            }
                        }, 500);
                    }else
                    {
                        lv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv.onRefreshComplete();

                            }
                        }, 500);
                    }



            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (checkStatus())
                    {
                        // Moves to the next page, for example from 0 to 1 for the second set of 20
                        // rows.
                        pageIndex++;
                        net_list();
                        // Set after net_list is called; the callback reads refresh when it runs,
                        // so a response delivered after this line appends instead of clearing.
                        refresh=false;
                        lv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv.onRefreshComplete();

                            }
                        }, 500);
                    }else
                    {
                        lv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv.onRefreshComplete();

                            }
                        }, 500);
                    }


            }
        });
        ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus())
                {
                    Intent intent=new Intent(getActivity(), SelectAreaActivity.class);
                    intent.putExtra("province",province1);
                    intent.putExtra("hasAll","yes");
                    intent.putExtra("city",city1);
                    intent.putExtra("area",area1);
                    intent.putExtra("noProvince","");
                    // Request code 1 tells onActivityResult to fill the start fields; ll_03 uses 2
                    // for the end fields.
                    startActivityForResult(intent,1);
                    view_shadow.setVisibility(View.VISIBLE);
                }

            }
        });
        ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus())
                {
                    Intent intent=new Intent(getActivity(), SelectAreaActivity.class);
                    intent.putExtra("province",province2);
                    intent.putExtra("hasAll","yes");
                    intent.putExtra("city",city2);
                    intent.putExtra("area",area2);
                    intent.putExtra("noProvince","");
                    startActivityForResult(intent,2);
                    view_shadow.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shadow from the area picker is hidden for every result, including a cancelled one.
        view_shadow.setVisibility(View.GONE);
        if (resultCode== getActivity().RESULT_OK)
        {
            // A new region restarts paging from the first page, and the response replaces the list
            // as long as refresh is true.
            pageIndex=0;
            if (requestCode==1)
            {
                province1=data.getStringExtra("province").toString();
                city1=data.getStringExtra("city").toString();
                area1=data.getStringExtra("area").toString();
                provinceCode1=data.getStringExtra("provinceCode").toString();
                cityCode1=data.getStringExtra("cityCode").toString();
                areaCode1=data.getStringExtra("areaCode").toString();
                // An area of "不限" shows the city on the label instead. An area of "全国" is cleared
                // afterwards, so it never enters the address name built in net_list.
                if ("不限".equals(area1)){
                    tv_start.setText(city1);
                }else {
                    tv_start.setText(area1);
                }
                if (area1.equals("全国"))
                {
                    area1="";
                }
                net_list();
            }else if (requestCode==2)
            {
                province2=data.getStringExtra("province").toString();
                city2=data.getStringExtra("city").toString();
                area2=data.getStringExtra("area").toString();
                provinceCode2=data.getStringExtra("provinceCode").toString();
                cityCode2=data.getStringExtra("cityCode").toString();
                areaCode2=data.getStringExtra("areaCode").toString();
                if ("不限".equals(area2)){
                    tv_2.setText(city2);
                }else {
                    tv_2.setText(area2);
                }
                if (area2.equals("全国"))
                {
                    area2="";
                }
                net_list();
            }

        }

    }
    private void net_list() {
        Map<String, String> params = new HashMap<>();
        // The address name is plain concatenation: province "A", city "B" and a cleared area give
        // "AB".
        params.put("startAddrName", province1 + city1 + area1);
        params.put("startAddrCode", areaCode1);
        params.put("endAddrCode", areaCode2);
        params.put("endAddrName", province2 + city2 + area2);
        params.put("timeCriteria", timeCriteria);
        params.put("bulkCriteria", bulkCriteria);
        params.put("weightCriteria", weightCriteria);
        params.put("carLengthCode", carLengthCode);
        params.put("carModelCode", carModelCode);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        NetTools.net(params, Urls.driverpage, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean baseBean) {

                Gson gson = new Gson();
                ArrayList<CarsBean> list = gson.fromJson(baseBean.getData(), new TypeToken<ArrayList<CarsBean>>() {
                }.getType());
                // Clearing happens inside the callback, so the old rows stay visible until the new
                // page arrives.
                if (refresh)
                {
                    mData.clear();
                }
                // A null or empty page shows a toast and adds nothing. On a refresh the list has
                // already been cleared, so it ends up empty.
                if (list!=null&&list.size()>0)
                {
                    mData.addAll(list);

                }else
                {
                    ToastUtil.showToast(getActivity(),"已全部加载");
                }

                mAdapter.notifyDataSetChanged();
                // Restores replace mode, so every response after a pull-up's clears the list again
                // unless another pull-up sets it to false.
                refresh=true;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView on the same activity.
        getActivity().unregisterReceiver(myreceiver);
    }

    private void net_vertify(int position) {
        Map<String, String> params = new HashMap<>();
        // Invites the car at this position, then reloads the first page with the current
        // filters.
        params.put("carId", mData.get(position).getCarId());
        NetTools.net(params, Urls.inviteDriverEnterEnterprise, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean baseBean) {
                ToastUtil.showToast(getActivity(),baseBean.getMessage());
                // Reloads from the first page so the invited car's state is fetched again.
                pageIndex=0;
                net_list();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, for example after returning from driver details,
        // but only when checkStatusNodialog returns true.
        if (checkStatusNodialog())
        {
            pageIndex=0;
            net_list();
        }
    }
    public class Myreceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null for a missing extra, so a broadcast without a key sets
            // that criterion to null, and net_list then sends it as null.
            timeCriteria=intent.getStringExtra("timeCriteria");
            priceCriteria=intent.getStringExtra("priceCriteria");
            bulkCriteria=intent.getStringExtra("bulkCriteria");
            weightCriteria=intent.getStringExtra("weightCriteria");
            carLengthCode= intent.getStringExtra("carLengthCode");
            carModelCode= intent.getStringExtra("carModelCode");
            pageIndex=0;
            net_list();
        }

    }
}
