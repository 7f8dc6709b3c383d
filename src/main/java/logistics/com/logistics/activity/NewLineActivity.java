/*
 * Edits one logistics route: a start address plus a list of destination rows, each chosen in
 * SelectAreaActivity. The start is picked with request 100 and each destination with request 101;
 * onActivityResult writes the result into the start fields or into the row at cityposition. When
 * started with "sTarcode" it runs in edit mode, with the start locked and its saved destinations
 * loaded by netList; otherwise it begins with one placeholder row. Rows with an empty EndAddrCode
 * are unpicked placeholders, which the add and submit checks look for. net sends the start and all
 * rows as JSON and closes the screen once the server replies.
 */
package logistics.com.logistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.tab2.SelectAreaActivity;
import logistics.com.logistics.base.BaseActivity;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.cityData;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;

public class NewLineActivity extends BaseActivity {
    ListView listView;
    private View view_shadow;
    boolean ii;
    Intent intent;
    FrameLayout Add_Endcity;
    TextView tv_star_select;
    Adapter adapter;
    Button btn_commit;
    /**
     * Fields ending in 2 hold the last destination picked and are handed back to
     * SelectAreaActivity as its starting selection for the next destination pick.
     */
    private String province2= "";
    private String city2 = "";
    private String area2 = "";
    private String provinceCode2;
    private String cityCode2;
    private String areaCode2;
    /**
     * Fields ending in 1 hold the start address; areaCode1 and the concatenated names are what net
     * sends.
     */
    private String province1= "";
    private String city1 = "";
    private String area1 = "";
    private String provinceCode1;
    private String cityCode1;
    private String areaCode1;
    /**
     * Index of the row whose destination picker is open; set before request 101 starts and read
     * when its result arrives.
     */
    int cityposition;

    /**
     * Destination rows; a row whose EndAddrCode is empty is a placeholder still waiting for a
     * pick.
     */
    private ArrayList<cityData> mDataTwo = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_new_line);
        setLeftBtn(true);
        setTextTitle("新增物流专线");
        intent=getIntent();
        listView = (ListView) findViewById(R.id.Lv_city_select);
        Add_Endcity = (FrameLayout) findViewById(R.id.Add_Endcity);
        tv_star_select = (TextView)findViewById(R.id.tv_star_select);
        btn_commit = (Button)findViewById(R.id.btn_commit);
        adapter = new Adapter();
        listView.setAdapter(adapter);

        view_shadow = findViewById(R.id.view_shadow);

        Add_Endcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last row is checked because new rows are always appended at the end.
                // Example: with rows [picked, placeholder], tapping add shows the warning instead
                // of adding a third row.
                if(mDataTwo.size()>0&&mDataTwo.get(mDataTwo.size()-1).getEndAddrCode().equals("")){
                    ToastUtil.showToast(NewLineActivity.this,"请选择上一条的目的地！");
                }else {
                cityData cityData = new cityData();
                cityData.setEndAddrCode("");
                cityData.setEndAddrName("请输入目的地");
                mDataTwo.add(cityData);
                adapter.notifyDataSetChanged();
                // The warning comes after the fourth row has been added; this handler itself never
                // refuses to add.
                if (mDataTwo.size() >= 4) {
                    ToastUtil.showToast(NewLineActivity.this, "最多选择4个目的地！");
                }
            }
            }
        });

        tv_star_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*城市选择*/
                    Intent intent = new Intent(NewLineActivity.this, SelectAreaActivity.class);
                    intent.putExtra("province", province1);
                    intent.putExtra("city", city1);
                    intent.putExtra("area", area1);
                    startActivityForResult(intent, 100);
                    // The shadow stays visible until onActivityResult hides it.
                    view_shadow.setVisibility(View.VISIBLE);

            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode presets this text, so the check only stops a new route whose start has
                // not been picked.
                if(tv_star_select.getText().equals("")){
                    ToastUtil.showToast(NewLineActivity.this,"请选择出发地！");
                }else {
                    // An empty list (edit mode before the saved destinations arrive) or an
                    // unpicked first row needs a destination first.
                    if(mDataTwo.size()<=0||mDataTwo.get(0).getEndAddrCode().equals("")){
                        ToastUtil.showToast(NewLineActivity.this,"请选择目的地！");
                    }else {
                        if(mDataTwo.get(mDataTwo.size()-1).getEndAddrCode().equals("")){
                            ToastUtil.showToast(NewLineActivity.this,"请选择目的地！");
                        }
                          else {
                            net();

                        }
                    }
                }
            }
        });

        // Only LineActivity's row click supplies sTarcode, so its presence selects edit mode.
        if (intent.hasExtra("sTarcode")) {
            btn_commit.setText("修改");
            setTextTitle("修改物流专线");
            tv_star_select.setText(intent.getStringExtra("sTaraddress"));
            tv_star_select.setEnabled(false);
            // With province1 holding the full received name and city1 and area1 empty, net resends
            // exactly that name as province1+city1+area1.
            areaCode1=intent.getStringExtra("sTarcode");
            province1=intent.getStringExtra("sTaraddress");
            area1="";
            city1="";
            netList(intent.getStringExtra("sTarcode"));
        } else {
            // A new route starts with one placeholder so there is a row to tap.
            cityData cityData = new cityData();
            cityData.setEndAddrCode("");
            cityData.setEndAddrName("请输入目的地");
            mDataTwo.add(cityData);
            adapter.notifyDataSetChanged();
        }




    }

    /**
     * Constant true; LineActivity calls it in onResume, so its list reloads on every resume.
     */
    public static boolean shouldReloadLines(){
        return true;
    }
    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataTwo.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataTwo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(NewLineActivity.this).inflate(R.layout.item_endcity_select, parent, false);
                holder.Fl_Del = (FrameLayout) convertView.findViewById(R.id.Fl_Del);
                holder.tv_end_select = (TextView) convertView.findViewById(R.id.tv_end_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_end_select.setText(mDataTwo.get(position).getEndAddrName());
            // With a single row the delete button is hidden, so this button can never empty the
            // list.
            if (mDataTwo.size() ==1) {
                holder.Fl_Del.setVisibility(View.GONE);
            } else {
                holder.Fl_Del.setVisibility(View.VISIBLE);
            }
            holder.Fl_Del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, but notifyDataSetChanged rebinds every row,
                    // so later clicks use updated positions.
                    mDataTwo.remove(position);
                    // Shows the add button again after the picker handler below has hidden it at
                    // four or more rows.
                    if (mDataTwo.size() <= 4) {
                        Add_Endcity.setVisibility(View.VISIBLE);

                    }
                    adapter.notifyDataSetChanged();

                }
            });
            final ViewHolder finalHolder = holder;
            holder.tv_end_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        if (finalHolder.tv_end_select.equals("")) {

                    }
                    cityposition = position;
                    /*城市选择*/
                    Intent intent = new Intent(NewLineActivity.this, SelectAreaActivity.class);

                    // This extra is sent only for destination picks, never for the start.
                    intent.putExtra("hasAll", "noProvince");
                    intent.putExtra("province", province2);
                    intent.putExtra("city", city2);
                    intent.putExtra("area", area2);
                    startActivityForResult(intent, 101);
                    adapter.notifyDataSetChanged();
                    // The add button is hidden only here, when a destination picker opens with
                    // four or more rows.
                    if (mDataTwo.size() >= 4) {
                        Add_Endcity.setVisibility(View.GONE);
                    }
                    view_shadow.setVisibility(View.VISIBLE);

                }
            });
            return convertView;

        }

        class ViewHolder {
            TextView tv_end_select;
            FrameLayout Fl_Del;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden before checking the result, so cancelling the picker also clears the shadow.
        view_shadow.setVisibility(View.GONE);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Stores the start's names and codes, shows the joined name, then loads that
                // start's saved destinations, which replaces the current rows. Edit mode disables
                // tv_star_select, so this branch only runs for new routes.
                case 100:
                    province1 = data.getStringExtra("province").toString();
                    city1 = data.getStringExtra("city").toString();
                    area1 = data.getStringExtra("area").toString();
                    provinceCode1 = data.getStringExtra("provinceCode").toString();
                    cityCode1 = data.getStringExtra("cityCode").toString();
                    areaCode1 = data.getStringExtra("areaCode").toString();
                    tv_star_select.setText(province1 + city1 + area1);
                    netList(areaCode1);
                    break;
                // Writes the joined name and area code into the row at cityposition only, turning
                // a placeholder into a picked row. Example: picking for row 2 changes
                // mDataTwo.get(2) and leaves other rows untouched.
                case 101:
                    province2 = data.getStringExtra("province").toString();
                    city2 = data.getStringExtra("city").toString();
                    area2 = data.getStringExtra("area").toString();
                    provinceCode2 = data.getStringExtra("provinceCode").toString();
                    cityCode2 = data.getStringExtra("cityCode").toString();
                    areaCode2 = data.getStringExtra("areaCode").toString();

                        mDataTwo.get(cityposition).setEndAddrName(data.getStringExtra("province").toString() + data.getStringExtra("city").toString() + data.getStringExtra("area").toString());
                        mDataTwo.get(cityposition).setEndAddrCode(data.getStringExtra("areaCode"));

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    public void net() {
        // fastjson serialises every cityData row, and the resulting JSON text travels as the
        // endAddrs string parameter.
        JSON json = (JSON) JSON.toJSON(mDataTwo);

        HashMap<String, String> map = new HashMap<>();
        map.put("startAddrCode", areaCode1);
        map.put("startAddrName", province1+city1+area1);
        map.put("endAddrs", json + "");
        NetTools.net(map, Urls.addOftenUsedLine, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                ToastUtil.showToast(NewLineActivity.this, bean.getMessage());
                // Closing here returns to LineActivity, whose onResume reloads the route list.
                finish();

            }
        });
    }
    /**
     * Loads the destinations saved for a start code and replaces mDataTwo with them. A null or
     * empty result leaves one placeholder row, so there is always a row to fill.
     */
    public void netList(String startAddrCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("startAddrCode",startAddrCode);

        NetTools.net(map, Urls.queryOftenUsedLineInfo, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                mDataTwo.clear();
                Gson gson = new Gson();
                ArrayList<cityData> list = gson.fromJson(bean.getData(), new TypeToken<ArrayList<cityData>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mDataTwo.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    mDataTwo.clear();
                    cityData cityData = new cityData();
                    cityData.setEndAddrCode("");
                    cityData.setEndAddrName("请输入目的地");
                    mDataTwo.add(cityData);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
