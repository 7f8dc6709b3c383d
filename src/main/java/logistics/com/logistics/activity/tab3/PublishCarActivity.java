/*
 * Lets the user publish a vehicle listing, or edit one when the screen is opened with a
 * sourceCarId extra. The user picks one of their cars from a searchable list, chooses departure
 * and arrival areas through SelectAreaActivity, and fills in contact details and remarks. Picking
 * a car (adapter callback) fills the summary card and Carid, and area results for requests 100 and
 * 101 fill the name and code fields that Report reads. Report posts the form to cars_update,
 * requests recommended goods for the id it gets back, and closes this screen. A custom plate
 * keyboard bound to car_Num drives the car search; touches, the back key and taps on the overlay
 * hide it.
 */
package logistics.com.logistics.activity.tab3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.PublicTruckActivity;
import logistics.com.logistics.activity.RecommendActivity;
import logistics.com.logistics.activity.tab2.SelectAreaActivity;
import logistics.com.logistics.adapter.ReporCarAdapter;
import logistics.com.logistics.base.BaseActivity;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.Recommendbean;
import logistics.com.logistics.bean.UserCarsBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.SearchCarKeyboardUtil;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;

public class PublishCarActivity extends BaseActivity implements View.OnTouchListener{

    RelativeLayout Rl_Visible_detailed;  //车辆详细信息
    ImageView iv_head;
    LinearLayout layout_front;
    TextView tv_date, tv_Name, tv2, tv3, tv4, tv5, Tv_Price;
    TextView tv_is_new;
    /**
     * Id of the chosen car, sent as carId by Report; set by the adapter callback or, in edit mode,
     * from the carId extra, and null until then.
     */
    String Carid;
    //选择装车的view阴影
    private View view_shadow;
    View view_shadows;

    LinearLayout Ll_Search_Group;  //搜索车辆组
    ListView Lv;
    RadioButton radioButton;
    RadioGroup sex_rg;   //是否需要职业司机
    RadioButton Rb_Driver;
    RadioGroup Rg_Method;
    TextView Tv_AddCar;  //跳转到添加车辆
    TextView Tv_GoSearch;

    EditText Edt_Name, Edt_Phone, Edt_Myprice; //联系人姓名，手机号，我的路线价格
    EditText et_remark; // 备注
    private boolean isVisible=false; //是否已选中车辆
    Intent intent;
    ReporCarAdapter reporCarAdapter;
    String positionType;
    /**
     * Text of the checked button in sex_rg; Report compares it with 是 to choose isPosition and
     * positionType.
     */
    String isPosition;
    private ArrayList<UserCarsBean> mData = new ArrayList<>();

    /**
     * Departure (suffix 1) and arrival (suffix 2) names and codes; Report sends only the two area
     * codes plus the names joined with spaces, such as "A B C" for province A, city B, area C.
     */
    private String province1= "";
    private String province2 = "";
    private String city1 = "";
    private String city2 = "";
    private String area1 = "";
    private String area2 = "" ;
    private String provinceCode1 = "";
    private String cityCode1 = "";
    private String areaCode1= "";
    private String provinceCode2 = "";
    private String cityCode2= "";
    private String areaCode2 = "";
    private TextView tv_depart, tv_arrive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_car);
        setLeftBtn(true);
        setTextTitle("发布车源");
        // Looked up before initView because the keyboard helper and the touch listener below need
        // the plate field.
        car_Num=findViewById(R.id.car_Num);
        // 车牌号自定义键盘
        keyboardUtil = new SearchCarKeyboardUtil(this, car_Num);
        car_Num.setOnTouchListener(this);
        intent=getIntent();
        view_shadows=findViewById(R.id.view_shadows);
        // Tapping the overlay behind the search panel closes the panel and the plate keyboard
        // together.
        view_shadows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        Ll_Search_Group.setVisibility(View.GONE);
        keyboardUtil.hideKeyboard();
            }
        });
        // Must run before the branch below, which writes to views that initView binds.
        initView();
        // Edit mode takes every field from the launching intent and shows the summary card as if a
        // car had already been picked, matching the adapter callback.
        if(intent.hasExtra("sourceCarId")){
            setTextTitle("修改车源");
            tv_is_new.setText("修改");
            Glide.with(this).load(Urls.fileHost+intent.getStringExtra("driverPhotoPath")).into(iv_head);
            tv_Name.setText(intent.getStringExtra("driverName"));
            tv2.setText(intent.getStringExtra("carMaxBulkStr"));
            tv3.setText(intent.getStringExtra("carMaxWeightStr"));
            tv4.setText(intent.getStringExtra("carModelName"));
            tv5.setText(intent.getStringExtra("carLengthName"));
            Carid = intent.getStringExtra("carId");
            et_remark.setText(intent.getStringExtra("descInfo"));
            Edt_Name.setText(intent.getStringExtra("contactName"));
            Edt_Phone.setText(intent.getStringExtra("contactPhone"));
            tv_depart.setText(intent.getStringExtra("startCityName")+intent.getStringExtra("startProvinceName")+intent.getStringExtra("startAreaName"));
            tv_arrive.setText(intent.getStringExtra("endCityName")+intent.getStringExtra("endProvinceName")+intent.getStringExtra("endAreaName"));
            city1=intent.getStringExtra("startCityName");
            province1=intent.getStringExtra("startProvinceName");
            area1=intent.getStringExtra("startAreaName");
            city2=intent.getStringExtra("endCityName");
            province2=intent.getStringExtra("endProvinceName");
            area2=intent.getStringExtra("endAreaName");
            cityCode1=intent.getStringExtra("startCityCode");
            provinceCode1=intent.getStringExtra("startProvinceCode");
            areaCode1=intent.getStringExtra("startAreaCode");
            cityCode2=intent.getStringExtra("endCityCode");
            provinceCode2=intent.getStringExtra("endProvinceCode");
            areaCode2=intent.getStringExtra("endAreaCode");
            Ll_Search_Group.setVisibility(View.GONE);
            isVisible=true;
            layout_front.setVisibility(View.VISIBLE);
            Rl_Visible_detailed.setVisibility(View.GONE);

        }else{
            // New listing: contact fields are prefilled from stored login values; the cast assumes
            // those values are stored as strings.
            Edt_Name.setText((CharSequence) SPTools.INSTANCE.get(PublishCarActivity.this, "userName", ""));
            Edt_Phone.setText((CharSequence) SPTools.INSTANCE.get(PublishCarActivity.this, "loginTel", ""));

            // Departure defaults to the saved location; only its area code is known, so the
            // province and city codes stay empty, and arrival stays blank until the user picks it.
            province1= SPTools.INSTANCE.get(PublishCarActivity.this, "LOCATIONprovince", "").toString();
            city1 = SPTools.INSTANCE.get(PublishCarActivity.this, "longitudecity", "").toString();
            area1 = SPTools.INSTANCE.get(PublishCarActivity.this, "LOCATIONarea", "").toString();
            tv_depart.setText(province1+city1+area1);
            areaCode1= SPTools.INSTANCE.get(PublishCarActivity.this, "LOCATIONadCode", "").toString();

        }
        // Registered after initView, so this replaces the sex_rg listener set there (a RadioGroup
        // holds one change listener); it also shows Rg_Method for rb_is and hides it for
        // famale_rb.
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                RadioButton checked = (RadioButton) findViewById(id);
                if (checked != null) {
                    isPosition = checked.getText().toString();
                }
                switch (id){
                    case R.id.rb_is: //是
                        Rg_Method.setVisibility(View.VISIBLE);
                        break;
                    case R.id.famale_rb: //否
                        Rg_Method.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }
    /**
     * Binds views and wires listeners; it must run after setContentView, since every lookup here
     * needs the inflated layout.
     */
    public void initView(){
        view_shadow = findViewById(R.id.view_shadow);
        tv_is_new = findViewById(R.id.tv_is_new);
        tv_depart = (TextView) findViewById(R.id.tv_depart);
        tv_arrive = (TextView) findViewById(R.id.tv_arrive);
        Tv_AddCar=findViewById(R.id.Tv_AddCar);
        Tv_GoSearch=findViewById(R.id.Tv_GoSearch);
        sex_rg=findViewById(R.id.sex_rg);
        Rb_Driver=findViewById(R.id.Rb_Driver);
        Rg_Method=findViewById(R.id.Rg_Method);
        radioButton=findViewById(R.id.rb_is);
        Rl_Visible_detailed=findViewById(R.id.Rl_Visible_detailed);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        layout_front = (LinearLayout) findViewById(R.id.layout_front);
        tv_date = (TextView) findViewById(R.id.tv_date);
        //司机名字
        tv_Name = (TextView) findViewById(R.id.tv_Name);
        //车辆信息
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);

        Ll_Search_Group=findViewById(R.id.Ll_Search_Group);
        Lv=findViewById(R.id.Lv_Transport);
        et_remark=findViewById(R.id.et_remark);
        Edt_Phone=findViewById(R.id.Edt_Phone);
        Edt_Name=findViewById(R.id.Edt_Name);
        Edt_Myprice=findViewById(R.id.Edt_Myprice);
        // The adapter shares mData, so netList refreshes the list by changing mData in place and
        // notifying.
        reporCarAdapter=new ReporCarAdapter(PublishCarActivity.this,mData,0);
        Lv.setAdapter(reporCarAdapter);
        // Reads the initially checked button so isPosition has a value before any change; this
        // needs the layout to start with one button checked, otherwise the lookup yields null.
        radioButton = (RadioButton) findViewById(sex_rg.getCheckedRadioButtonId());
        isPosition=radioButton.getText().toString();

        Tv_AddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PublishCarActivity.this,PublicTruckActivity.class);
                startActivity(intent);
            }
        });
        tv_depart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shade stays up while the area picker is open; onActivityResult removes it
                // whatever the result.
                view_shadow.setVisibility(View.VISIBLE);
                Intent intent = new Intent(PublishCarActivity.this, SelectAreaActivity.class);
                // The current departure is passed so the picker can open on it; noProvince asks
                // for a list without an "all" option.
                intent.putExtra("province",province1);
                intent.putExtra("city",city1);
                intent.putExtra("area",area1);
                intent.putExtra("hasAll","noProvince");//无全部选项
                startActivityForResult(intent, 100);
            }
        });
        tv_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_shadow.setVisibility(View.VISIBLE);
                Intent intent = new Intent(PublishCarActivity.this, SelectAreaActivity.class);
                intent.putExtra("hasAll","noProvince");//无全部选项
                intent.putExtra("province",province2);
                intent.putExtra("city",city2);
                intent.putExtra("area",area2);
                // Request code 101 marks the arrival pick, and 100 the departure pick, in
                // onActivityResult.
                startActivityForResult(intent, 101);
            }
        });

       //选择车辆回调

       reporCarAdapter.setOnCallLisenter(new ReporCarAdapter.OnCallLisener() {
           @Override
           public void OnCallLisenter(String driverName, String carModelName, String carLengthName, String carMaxWeightStr, String carMaxBulkStr, String driverPhotoPath, String carId, String ischeck, String carType, int allNum, int usedNum, String carLoadWeight, String carLoadWeight2, String carLoadVolume, String carLoadVolume2, String carLoadUtilization, String carLoadUtilization2, String carUsedUtilization) {
               //车源信息加载显示
                   Glide.with(PublishCarActivity.this).load(Urls.fileHost+driverPhotoPath).into(iv_head);
               tv_Name.setText(driverName);
               tv2.setText(carMaxBulkStr);
               tv3.setText(carMaxWeightStr);
               tv4.setText(carModelName);
               tv5.setText(carLengthName);
               Carid=carId;
               // Hiding the search panel and swapping the placeholder for the summary card shows
               // the user which car will be published.
               Ll_Search_Group.setVisibility(View.GONE);
               isVisible=true;
               layout_front.setVisibility(View.VISIBLE);
               Rl_Visible_detailed.setVisibility(View.GONE);


           }
       });
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isPosition="";
                //根据ID获取RadioButton的实例
                radioButton = (RadioButton) findViewById(sex_rg.getCheckedRadioButtonId());
                //更新文本内容，以符合选中项
                isPosition=radioButton.getText().toString();
            }
        });
        Rg_Method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                positionType="";
                // positionType takes the text of the checked method button.
                Rb_Driver=(RadioButton)findViewById(Rg_Method .getCheckedRadioButtonId());
                positionType=Rb_Driver.getText().toString();
            }
        });


    }
    /**
     * Shows the overlay and search panel and reloads the unfiltered car list.
     */
    public void Select(View view){
        view_shadows.setVisibility(View.VISIBLE);
        Ll_Search_Group.setVisibility(View.VISIBLE);
        netList("");

    }
    //点击搜索框
    public void Lsl_Search(View view){
        view_shadows.setVisibility(View.VISIBLE);
        Ll_Search_Group.setVisibility(View.VISIBLE);
        netList("");

    }
    /**
     * Always asks for the first page of 20 cars; car is sent as carNum, "" from the open and
     * resume paths and the trimmed plate text from a search.
     */
    public void netList(String car) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex","0");
        map.put("pageSize","20");
        map.put("screen","12");
        map.put("carNum",car);
        NetTools.net(map, Urls.carList, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                // The list is cleared before parsing, so an empty or null result leaves no rows
                // from an earlier search.
                mData.clear();
                reporCarAdapter.notifyDataSetChanged();
                ArrayList<UserCarsBean> mlist = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<UserCarsBean>>() {}.getType());
                if (mlist != null && mlist.size() > 0) {
                    mData.addAll(mlist);
                    reporCarAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void Tv_GoSearch(View view){
        //根据搜索框进行搜索
        netList(car_Num.getText().toString().trim());
        keyboardUtil.hideKeyboard();

    }
    private SearchCarKeyboardUtil keyboardUtil=null;
    EditText car_Num;
    /**
     * Builds the publish form from the current fields; a sourceCarId extra is added only in edit
     * mode.
     */
    public void Report(View view){
        Map<String, String> map = new HashMap<>();
        map.put("carId",Carid);
        if(intent.hasExtra("sourceCarId")){
            map.put("sourceCarId",intent.getStringExtra("sourceCarId"));
        }
        map.put("startAreaCode",areaCode1);
        map.put("startAreaName",province1+" "+city1+" "+area1);
        map.put("endAreaCode",areaCode2);

        map.put("endAreaName",province2+" "+city2+" "+area2);
        map.put("contactName",Edt_Name.getText().toString().trim());
        map.put("contactPhone",Edt_Phone.getText().toString().trim());
        // The payment type is fixed at 1.
        map.put("payType","1");
        // Only the exact text 是 counts as yes and sends positionType 2; any other text sends
        // isPosition 0 and an empty positionType.
        if(isPosition.equals("是")){
            map.put("isPosition","1");
            map.put("positionType","2");
        }else{
            map.put("isPosition","0");
            map.put("positionType","");
        }
        map.put("descInfo",et_remark.getText().toString().trim());
        NetTools.net(map, Urls.cars_update, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                // The response data is taken to be the listing id and is passed on to the
                // recommendation request.
                ToastUtil.showToast(PublishCarActivity.this,bean.getMessage().toString());
                //推荐货源页面
                net_list_recommend(String.valueOf(bean.getData()));
                // The screen finishes right after the recommendation request starts; that
                // request's callback opens RecommendActivity later.
                PublishCarActivity.this.finish();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shade is hidden before the result code is checked, so cancelling the picker also
        // clears it.
        view_shadow.setVisibility(View.GONE);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Departure result: the label shows the picker's combined name, and the parts and
                // codes feed Report.
                case 100:
                    // The search overlay is also hidden so no dimmed layer is left over the form.
                    view_shadows.setVisibility(View.GONE);
                    tv_depart.setText(data.getStringExtra("name").toString());
                    province1=data.getStringExtra("province").toString();
                    city1=data.getStringExtra("city").toString();
                    area1=data.getStringExtra("area").toString();
                    provinceCode1=data.getStringExtra("provinceCode").toString();
                    cityCode1=data.getStringExtra("cityCode").toString();
                    areaCode1=data.getStringExtra("areaCode").toString();
                    break;
                // Arrival result: stored the same way into the suffix-2 fields.
                case 101:
                    view_shadows.setVisibility(View.GONE);
                    tv_arrive.setText(data.getStringExtra("name").toString());
                    province2=data.getStringExtra("province").toString();
                    city2=data.getStringExtra("city").toString();
                    area2=data.getStringExtra("area").toString();
                    provinceCode2=data.getStringExtra("provinceCode").toString();
                    cityCode2=data.getStringExtra("cityCode").toString();
                    areaCode2=data.getStringExtra("areaCode").toString();
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the unfiltered list on every resume, so a car added through PublicTruckActivity
        // appears after returning.
        netList("");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the plate field suppresses the system keyboard and opens the custom one;
        // touching any other view this listener is attached to closes it.
        switch (v.getId()) {
            case R.id.car_Num:
                keyboardUtil.hideSystemKeyBroad();
                //隐藏软键盘
                keyboardUtil.hideSoftInputMethod();
                if (!keyboardUtil.isShow()) {
                    keyboardUtil.showKeyboard();
                }

                break;
            default:
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the field still handles focus and cursor
        // placement.
        return false;

    }
    // 触摸和点击事件隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no view consumes reach the activity, and they close the custom
        // keyboard.
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        return super.onTouchEvent(event);}
    //点击返回键事件隐藏键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press closes the custom keyboard if it is open; otherwise back finishes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }else{
                finish();
            }
        }
        return false;

    }
    //**************************推荐货源**************************
    private void net_list_recommend(String sourceCarid) {
        // Asks for goods recommended for the listing id that cars_update returned.
        Map<String, String> map = new HashMap<>();
        map.put("sourceCarId",sourceCarid);
        NetTools.net(map, Urls.recommendSourceGoodsBySourceCarId, this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                ArrayList<Recommendbean> list = new Gson().fromJson(bean.getData(), new TypeToken<ArrayList<Recommendbean>>() {}.getType());
                Log.e("bean.size()",bean.getData());
                // A non-empty data string opens RecommendActivity with isPublish yes and the same
                // id; with empty data the screen only finishes.
                if (!bean.getData().equals("")) {
                    Intent intent=new Intent(PublishCarActivity.this,RecommendActivity.class);
                    intent.putExtra("isPublish","yes");
                    intent.putExtra("sourceCarId",sourceCarid);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });
    }
}
