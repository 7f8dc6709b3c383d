/*
 * Shows the user's browse records as a paged pull-to-refresh list, and an overlay list of the
 * applications tied to one record. net_list fetches pages from Urls.user_records into mData, and
 * the inner BrowseRecordTwoAdapter draws them as goods-style or car-style rows. A row's report
 * button calls netList (type 2 rows, by car id) or netList2 (other rows, by goods id), and each
 * call fills Lv_Transport inside Ll_Search_Group with its own adapter, click handling and
 * TransportPostActivity launch. The fields page, isRef, mData, list1 and list2 are shared between
 * the listeners and the network callbacks. onCreateView must run before netList or netList2,
 * because both use the views it looks up.
 */
package logistics.com.logistics.activity.tab5.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import logistics.com.logistics.activity.TransportPostActivity;
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity;
import logistics.com.logistics.activity.tab3.CarDetailsActivity;
import logistics.com.logistics.adapter.CarsModifyAdapter;
import logistics.com.logistics.adapter.ReporCar2Adapter;
import logistics.com.logistics.base.Base2Fragment;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.Bean1;
import logistics.com.logistics.bean.CarsBean;
import logistics.com.logistics.bean.MainBean;
import logistics.com.logistics.tools.CityFromCodeGetName;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.Urls;

public class SecondFragment extends Base2Fragment {
    /**
     * Root of the inflated layout, kept so that netList2's dialog callback can look up the view
     * with id R.id.view_shadows later.
     */
    View view;
    /**
     * Null until the first non-empty netList response, and replaced on each later one, so the
     * shadow click checks it for null before notifying.
     */
    ReporCar2Adapter reporCarAdapter;
    /**
     * Built the same way by each non-empty netList2 response, and null-checked before netList2
     * clears list2 and notifies.
     */
    CarsModifyAdapter carsModifyAdapter;
    /**
     * Overlay list shared by netList and netList2; whichever response arrived last decides its
     * adapter and its item-click behaviour.
     */
    ListView Lv_Transport;
    BrowseRecordTwoAdapter recordAdapter;
    /**
     * View with id R.id.view; a tap on it closes the overlay (see its listener below).
     */
    View view_shadows;
    private LinearLayout Ll_Search_Group;

    private PullToRefreshListView lv;
    /**
     * Zero-based page number sent as pageIndex; pull-down resets it to 0 and pull-up adds one.
     */
    private int page = 0;
    /**
     * Read by the net_list callback: true makes the response replace mData, false appends it. It
     * starts true, so the first load in onCreateView replaces.
     */
    private boolean isRef = true;
    /**
     * The same list object is handed to recordAdapter, so net_list must change it in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<MainBean> mData = new ArrayList<MainBean>();
    /**
     * Replaced by each non-empty netList response, and emptied when the shadow view is tapped.
     */
    ArrayList<Bean1> list1 = new ArrayList<Bean1>();
    /**
     * Rows of the latest netList2 response; the overlay's item-click listener indexes straight
     * into it.
     */
    ArrayList<CarsBean> list2 = new ArrayList<CarsBean>();
    /**
     * Tied to the host activity and used only to ask for CALL_PHONE before the dial intent is
     * started.
     */
    RxPermissions rxPermissions;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_second, null);
        rxPermissions = new RxPermissions(SecondFragment.this.getActivity());
        Lv_Transport = (ListView) view.findViewById(R.id.Lv_Transport);
        Ll_Search_Group = (LinearLayout) view.findViewById(R.id.Ll_Search_Group);
        view_shadows = view.findViewById(R.id.view);
        lv = (PullToRefreshListView) view.findViewById(R.id.Pull_First);
        // BOTH turns on pull-down and pull-up, which call the two OnRefreshListener2 methods
        // below.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        view_shadows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the shadow closes the overlay and drops the netList rows, so the next
                // netList call starts from an empty list.
                Ll_Search_Group.setVisibility(View.GONE);
                list1.clear();
                if (reporCarAdapter != null) {
                    reporCarAdapter.notifyDataSetChanged();
                }
            }
        });
        //刷新事件
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 0 and setting isRef makes the response replace every row
                // instead of adding to them.
                page = 0;
                net_list();
                isRef = true;
                // The refresh indicator is hidden after a fixed 500 ms, whether or not the
                // response has arrived by then.
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing page before net_list makes the request ask for the following page. For
                // example, page 2 with pageSize 20 asks for the rows after the first 40.
                page++;
                net_list();
                // false makes the callback add the new page after the rows already in mData.
                isRef = false;
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv.onRefreshComplete();
                    }
                }, 500);
            }
        });
        recordAdapter = new BrowseRecordTwoAdapter(getActivity(), mData);
        lv.setAdapter(recordAdapter);
        net_list();
        return view;
    }

    /**
     * Requests one page of records (pageIndex = page, pageSize 20, footmarkType "2") and parses
     * the data field into MainBean rows with a Gson TypeToken. With isRef set, mData is emptied
     * first; otherwise rows are appended. For example, after a refresh that gave 20 rows, a
     * pull-up to page 1 that returns 15 rows leaves 35 rows.
     */
    private void net_list() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", String.valueOf(20));
        map.put("footmarkType", "2");
        NetTools.net(map, Urls.user_records, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                Log.e("wyt", bean.toString());
                // The parsed list can be null, which the size check below guards against along
                // with an empty list.
                ArrayList<MainBean> list = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<MainBean>>() {
                }.getType());
                // The list is cleared inside the callback, not when the pull starts, so old rows
                // stay on screen until the new page is in hand.
                if (isRef) {
                    mData.clear();
                }
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                }
                // Notified even when nothing was added, so a refresh that cleared mData and got no
                // rows redraws as an empty list.
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the first 20 applications for the car id CarNum (pageIndex is always "0"). Only a
     * non-empty response acts: list1 is replaced, a new ReporCar2Adapter goes onto Lv_Transport,
     * the overlay is shown and the row callback is set. An empty or null response leaves the
     * overlay's adapter and rows as they were.
     */
    public void netList(final String CarNum) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "0");
        map.put("pageSize", "20");
        map.put("sourceCarId", CarNum);
        NetTools.net(map, Urls.myApplyList, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                ArrayList<Bean1> list = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<Bean1>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    list1.clear();
                    list1.addAll(list);
                    // A new adapter is built for each response rather than notifying the old one;
                    // the third argument 1 is passed through to ReporCar2Adapter unchanged.
                    reporCarAdapter = new ReporCar2Adapter(getActivity(), list1, 1);
                    Lv_Transport.setAdapter(reporCarAdapter);
                    // These rows act through their own button; netList2's row click indexes list2.
                    Lv_Transport.setOnItemClickListener(null);
                    Ll_Search_Group.setVisibility(View.VISIBLE);
                    reporCarAdapter.setOnCallLisenter(new ReporCar2Adapter.OnCallLisener() {
                        @Override
                        public void OnCallLisenter(String contactName, String Start, String Endstr, String ContactPhone, String CarriageStr, String HeadIconName, String MinWeightStr, String GoodsName, String CategoryName, String name, String SourceGoodsId, String path) {
                            Intent intent = new Intent(getActivity(), TransportPostActivity.class);
                            intent.putExtra("contactName", contactName);
                            intent.putExtra("enterprisePhoto", path);
                            intent.putExtra("sourceGoodsId", SourceGoodsId);
                            intent.putExtra("start", Start);
                            intent.putExtra("end", Endstr);
                            intent.putExtra("contactPhone", ContactPhone);
                            intent.putExtra("carriageStr", CarriageStr);
                            intent.putExtra("sourceCarId", CarNum);
                            // "goods" marks a launch from this list, while netList2's item click
                            // passes "car".
                            intent.putExtra("isModify", "goods");
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads up to 20 applications for the goods id sourceGoodsId and keeps CarriageStr for the
     * launch intents. Each response first empties list2 and notifies the old adapter, so stale car
     * rows vanish even when nothing comes back. A non-empty response fills list2, installs a new
     * CarsModifyAdapter with a call-dialog callback, shows the overlay and sets an item click that
     * opens TransportPostActivity.
     */
    public void netList2(final String sourceGoodsId, final String CarriageStr) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "");
        map.put("pageSize", "20");
        map.put("sourceGoodsId", sourceGoodsId);
        NetTools.net(map, Urls.myApplyList2, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                // Cleared before parsing, so list2 only ever holds rows from the latest response.
                list2.clear();
                if (carsModifyAdapter != null) {
                    carsModifyAdapter.notifyDataSetChanged();
                }
                ArrayList<CarsBean> list = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<CarsBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    list2.addAll(list);
                    // The adapter is given list2 itself, so later clears of list2 are seen on the
                    // next notify.
                    carsModifyAdapter = new CarsModifyAdapter(getActivity(), list2);
                    Lv_Transport.setAdapter(carsModifyAdapter);
                    carsModifyAdapter.setOnCallLisenter(new CarsModifyAdapter.OnCallLisener() {
                        @Override
                        public void OnCallLisenter(final String phoneNum) {
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View view = inflater.inflate(R.layout.dialog_ios, null);
                            // view_shadow is made visible together with the dialog, and only the
                            // cancel button hides it again.
                            final Dialog dialog = showCenterDialog(view);
                            // Found through the root view, by an id other than the R.id.view used
                            // for the view_shadows field.
                            final View view_shadow = SecondFragment.this.view.findViewById(R.id.view_shadows);
                            view_shadow.setVisibility(View.VISIBLE);
                            TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
                            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                            TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

                            tv_tel.setText(phoneNum);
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
                                    // ACTION_CALL with a tel: URI places the call straight away,
                                    // which Android allows only with the CALL_PHONE permission.
                                    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));

                                    // Only place the call once the permission has been granted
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
                    });
                    Ll_Search_Group.setVisibility(View.VISIBLE);
                    // i is used directly as the index into list2, so the clicked row's car,
                    // contact and route details are read from the current response.
                    Lv_Transport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), TransportPostActivity.class);
                            intent.putExtra("isModify", "car");
                            intent.putExtra("contactName", list2.get(i).getContactName());
                            intent.putExtra("ContactPhone", list2.get(i).getContactPhone());
                            intent.putExtra("CarriageStr", CarriageStr);
                            // The carriage value is trimmed of surrounding whitespace before being
                            // passed on.
                            intent.putExtra("Carriage", list2.get(i).getCarriage().trim());
                            intent.putExtra("SourceGoodsId", sourceGoodsId);
                            intent.putExtra("sourceCarId", list2.get(i).getSourceCarId());
                            intent.putExtra("driverName", list2.get(i).getDrivername());
                            intent.putExtra("carPhotoPath", list2.get(i).getCarPhotoPath());
                            intent.putExtra("LengthName", list2.get(i).getCarLengthName());
                            intent.putExtra("CarModelName", list2.get(i).getCarModelName());
                            intent.putExtra("CarMaxBulkStr", list2.get(i).getCarMaxBulkStr());
                            intent.putExtra("CarMaxWeightStr", list2.get(i).getCarMaxWeightStr());
                            intent.putExtra("CarId", list2.get(i).getCarId());
                            // Each area code is split by prefix: the first 2 characters for
                            // province, the first 4 for city, and the whole code for the area. For
                            // example, "123456" gives "12", "1234" and "123456". substring(0,4)
                            // needs codes of at least four characters.
                            intent.putExtra("startProvinceName", CityFromCodeGetName.get(getActivity(),list2.get(i).getStartAreaCode().substring(0,2)));
                            intent.putExtra("startCityName", CityFromCodeGetName.get(getActivity(),list2.get(i).getStartAreaCode().substring(0,4)));
                            intent.putExtra("startAreaName", CityFromCodeGetName.get(getActivity(),list2.get(i).getStartAreaCode()));
                            intent.putExtra("startProvinceCode",list2.get(i).getStartAreaCode().substring(0,2));
                            intent.putExtra("startCityCode", list2.get(i).getStartAreaCode().substring(0,4));
                            intent.putExtra("startAreaCode", list2.get(i).getStartAreaCode());
                            intent.putExtra("endProvinceName", CityFromCodeGetName.get(getActivity(),list2.get(i).getEndAreaCode().substring(0,2)));
                            intent.putExtra("endCityName", CityFromCodeGetName.get(getActivity(),list2.get(i).getEndAreaCode().substring(0,4)));
                            intent.putExtra("endAreaName", CityFromCodeGetName.get(getActivity(),list2.get(i).getEndAreaCode()));
                            intent.putExtra("endProvinceCode",list2.get(i).getEndAreaCode().substring(0,2));
                            intent.putExtra("endCityCode", list2.get(i).getEndAreaCode().substring(0,4));
                            intent.putExtra("endAreaCode", list2.get(i).getEndAreaCode());
                            startActivity(intent);
                            // After the launch the list and the overlay are hidden, so returning
                            // shows the browse records.
                            Lv_Transport.setVisibility(View.GONE);
                            Ll_Search_Group.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }


    /**
     * Draws the fragment's records from the list it was given, which is the fragment's mData
     * object. Type 1 rows are drawn in goods style and all other types in car style. The report
     * button sends type 2 to netList and every other type to netList2.
     */
    class BrowseRecordTwoAdapter extends BaseAdapter {
        private ArrayList<MainBean> mData;
        private Context mContext;

        public BrowseRecordTwoAdapter(Context context, ArrayList<MainBean> mData) {
            mContext = context;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so it changes after net_list mutates mData and
            // notifies.
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Child views are looked up once per new row and kept in a ViewHolder tag; recycled
            // rows reuse those lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_records_lvtwo, viewGroup, false);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_addr1 = (TextView) convertView.findViewById(R.id.tv_addr1);
                holder.tv_addr2 = (TextView) convertView.findViewById(R.id.tv_addr2);
                holder.tv_addr3 = (TextView) convertView.findViewById(R.id.tv_addr3);
                holder.tv_addr4 = (TextView) convertView.findViewById(R.id.tv_addr4);
                holder.Rl_Report = (FrameLayout) convertView.findViewById(R.id.Rl_Report);
                holder.tv_money_car = (TextView) convertView.findViewById(R.id.tv_money_car);
                holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                holder.tv_arrive_time = (TextView) convertView.findViewById(R.id.tv_arrive_time);
                holder.tv_car_length = (TextView) convertView.findViewById(R.id.tv_car_length);
                holder.tv_car_weight = (TextView) convertView.findViewById(R.id.tv_car_weight);
                holder.iv_goods_cars = (ImageView) convertView.findViewById(R.id.iv_goods_cars);
                holder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
                holder.view_line = convertView.findViewById(R.id.view_line);
                holder.ll_01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
                holder.ll_02 = (LinearLayout) convertView.findViewById(R.id.ll_02);
                holder.ll_03 = (LinearLayout) convertView.findViewById(R.id.ll_03);
                holder.onclick_ll = (LinearLayout) convertView.findViewById(R.id.onclick_ll);
                holder.Tv_msg_status = (TextView) convertView.findViewById(R.id.Tv_msg_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The head image URL is Urls.fileHost followed by the record's enterprise photo path.
            Glide.with(mContext).load(Urls.fileHost + mData.get(position).getEnterprisePhoto()).into(holder.iv_head);
            holder.tv_name.setText(mData.get(position).getEnterpriseName());
            // Codes of length 2 or 4 show one name in tv_addr1 and blank tv_addr2. Longer codes
            // show the 4-character prefix's name, then the full code's name. For example, "1234"
            // gives name("1234") and "", and "123456" gives name("1234") and name("123456"). A
            // code of any other length must have at least four characters.
            if (mData.get(position).getStartAreaCode().length() == 2) {
                holder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
                holder.tv_addr2.setText("");
            } else if (mData.get(position).getStartAreaCode().length() == 4) {
                holder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
                holder.tv_addr2.setText("");
            } else {
                holder.tv_addr1.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode().substring(0, 4)));
                holder.tv_addr2.setText(CityFromCodeGetName.get(mContext, mData.get(position).getStartAreaCode()));
            }
            // The end code is handled by the same rules as the start code, filling tv_addr3 and
            // tv_addr4.
            if (mData.get(position).getEndAreaCode().length() == 2) {
                holder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
                holder.tv_addr4.setText("");
            } else if (mData.get(position).getEndAreaCode().length() == 4) {
                holder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
                holder.tv_addr4.setText("");
            } else {
                holder.tv_addr3.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode().substring(0, 4)));
                holder.tv_addr4.setText(CityFromCodeGetName.get(mContext, mData.get(position).getEndAreaCode()));
            }
            holder.tv_publish_time.setText(mData.get(position).getReleaseTime());
            // Type 1 uses the goods icon and blue line. msgStatus 1 enables the report button and
            // the row; any other status shows the grey button, disables both, and labels the
            // button "已失效".
            if (mData.get(position).getType() == 1) {
                holder.iv_goods_cars.setImageResource(R.mipmap.icon_goods);
                holder.view_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_blue_gradient2));
                if (mData.get(position).getMsgStatus() == 1) {
                    holder.Rl_Report.setBackgroundResource(R.mipmap.but_details);
                    // Every branch sets the enabled state, background and label, because a
                    // recycled row would otherwise keep the previous row's state.
                    holder.onclick_ll.setEnabled(true);
                    holder.Rl_Report.setEnabled(true);
                    holder.Tv_msg_status.setText("申请详情");
                } else {
                    holder.Rl_Report.setBackgroundResource(R.mipmap.but_details_hui);
                    holder.onclick_ll.setEnabled(false);
                    holder.Rl_Report.setEnabled(false);
                    holder.Tv_msg_status.setText("已失效");
                }
                holder.tv_money_car.setText(mData.get(position).getCarriageStr());
                // Goods rows show ll_01 and ll_02 and hide ll_03, and car rows do the reverse;
                // both branches set all three for the same recycling reason.
                holder.ll_01.setVisibility(View.VISIBLE);
                holder.ll_02.setVisibility(View.VISIBLE);
                holder.ll_03.setVisibility(View.GONE);
                holder.tv_goods_name.setText(mData.get(position).getCargoTypeName());
                holder.tv_arrive_time.setText(mData.get(position).getNeedAogDateStr());
            } else {
                holder.iv_goods_cars.setImageResource(R.mipmap.icon_car);
                holder.view_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gradient2));
                if (mData.get(position).getMsgStatus() == 1) {
                    holder.Rl_Report.setBackgroundResource(R.mipmap.but_details_ye);
                    holder.onclick_ll.setEnabled(true);
                    holder.Rl_Report.setEnabled(true);
                    holder.Tv_msg_status.setText("申请详情");
                } else {
                    holder.Rl_Report.setBackgroundResource(R.mipmap.but_details_hui);
                    holder.onclick_ll.setEnabled(false);
                    holder.Rl_Report.setEnabled(false);
                    holder.Tv_msg_status.setText("已失效");
                }
                holder.tv_money_car.setText(mData.get(position).getCarModelName());
                holder.ll_01.setVisibility(View.GONE);
                holder.ll_02.setVisibility(View.GONE);
                holder.ll_03.setVisibility(View.VISIBLE);
                holder.tv_car_length.setText(mData.get(position).getCarLengthName());
                holder.tv_car_weight.setText(mData.get(position).getCarMaxWeightStr());
            }
            // Listeners are attached again on each getView, so they capture this row's position
            // rather than the position a recycled view had before. The overlay is shown at once,
            // before the response arrives; if netList then gets nothing, Lv_Transport keeps
            // whatever adapter it had.
            holder.Rl_Report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mData.get(position).getType() == 2) {
                        netList(mData.get(position).getSourceCarId());
                    } else {
                        netList2(mData.get(position).getSourceGoodsId(), mData.get(position).getCarriageStr());
                    }
                    Lv_Transport.setVisibility(View.VISIBLE);
                    Ll_Search_Group.setVisibility(View.VISIBLE);
                }
            });

            // Tapping the row body opens car details for type 2 and goods details otherwise, keyed
            // by the matching source id.
            holder.onclick_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mData.get(position).getType() == 2) {
                        Intent intent = new Intent(mContext, CarDetailsActivity.class);
                        intent.putExtra("sourceCarId", mData.get(position).getSourceCarId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        intent.putExtra("sourceGoodsId", mData.get(position).getSourceGoodsId());
                        mContext.startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds each row's looked-up child views, stored as the convertView tag in getView.
         */
        class ViewHolder {
            TextView tv_name;
            ImageView iv_head;
            TextView tv_addr1;
            TextView tv_addr2;
            TextView tv_addr3;
            TextView tv_addr4;
            FrameLayout Rl_Report;
            TextView tv_money_car;
            TextView tv_goods_name;
            TextView tv_arrive_time;
            TextView tv_car_length;
            TextView tv_car_weight;
            ImageView iv_goods_cars;
            TextView tv_publish_time;
            View view_line;
            LinearLayout ll_01;
            LinearLayout ll_02;
            LinearLayout ll_03;
            LinearLayout onclick_ll;
            TextView Tv_msg_status;
        }
    }
}
