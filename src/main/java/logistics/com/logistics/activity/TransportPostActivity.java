/*
 * Runs a screen that submits a transport application: either a carrier applying with a vehicle
 * (titled 承运申请) or a shipper applying with a goods listing (titled 托运申请), as a new application or
 * an edit of an earlier one. onCreate reads the launching Intent's isModify and sourceCarId extras
 * to choose one of four setups. Each setup picks the submit endpoint url, the list endpoint url2
 * and the adapter mode, and decides which form fields are shown, prefilled or locked. netList
 * fills the shared mData list page by page for the pull-to-refresh picker, and the adapter's
 * selection callback copies the picked item into the header card and into ids such as Carid and
 * sourceGoodsId. Report builds the request from those ids, the form and the Intent, and closes the
 * screen in its response callback, while a SearchCarKeyboardUtil plate keyboard serves the car_Num
 * search field.
 */
package logistics.com.logistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.tab2.PublishGoodsActivity;
import logistics.com.logistics.adapter.ReporCarAdapter;
import logistics.com.logistics.base.BaseActivity;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.UserCarsBean;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.SearchCarKeyboardUtil;
import logistics.com.logistics.tools.ToastUtil;
import logistics.com.logistics.tools.Urls;

/**
 * Implements OnTouchListener for the car_Num field, where a touch swaps the system keyboard for
 * the custom plate keyboard.
 */
public class TransportPostActivity extends BaseActivity implements View.OnTouchListener{
    EditText car_Num;
    RadioGroup sex_rg;
    RadioButton Rb_Driver;
    RadioGroup Rg_Method;
    RadioButton radioButton;
    RelativeLayout Rl_Visible_detailed;
    ImageView iv_head;
    LinearLayout layout_front;
    TextView tv_date;
    TextView tv_Name;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    LinearLayout Ll_Search_Group;
    PullToRefreshListView Lv;
    LinearLayout Ll_Main;
    EditText et_remark;
    EditText Edt_Phone;
    EditText Edt_Name;
    EditText Edt_Myprice;
    TextView Tv_GoSearch;
    TextView Tv_Price;
    private LinearLayout Ll_car;
    View view_shadows;
    TextView Tv_AddCar;
    LinearLayout Ll_city;

    TextView tv_tv;
    CardView Gv_New;
    LinearLayout Ll_Title;
    /**
     * Vehicle id sent as carId; the carrier-edit setup sets it from the CarId extra and each list
     * selection replaces it.
     */
    String Carid;
    TextView tv_start;
    TextView tv_end;
    private View line_1;
    TextView tv_22;
    TextView tv_11;
    LinearLayout  Li_EdtMain;
    LinearLayout Ll_baojia;
    TextView tv_CarriageStr;
    private TextView tv_depart;
    private TextView tv_arrive;
    RadioButton famale_rb;
    private String  price;

    private boolean isVisible=  false;

    /**
     * Backing list shared with reporCarAdapter; netList clears it or appends to it, then notifies
     * the adapter.
     */
    private ArrayList<UserCarsBean> mData = new ArrayList<>();

    /**
     * Every onCreate setup builds this with mode 0 (carrier, listed from Urls.carList) or mode 1
     * (consignment, listed from Urls.queryMyGoodsByConsign).
     */
    ReporCarAdapter reporCarAdapter;

    private String province1 = "", province2 = "",city1 = "", city2 = "",area1 = "", area2 = "",provinceCode1 = "", cityCode1 = "",areaCode1 = "",provinceCode2 = "", cityCode2 = "", areaCode2 = "";

    /**
     * sourceCarId starts from the Intent and is read again in the consignment-edit setup.
     * sourceGoodsId stays null until an item is picked in the list. oldSourceGoodsId holds the
     * goods id being replaced when a consignment is edited.
     */
    private String sourceCarId,sourceGoodsId,oldSourceGoodsId;
    /**
     * Set only in the carrier-edit setup, from the same sourceCarId extra that sourceCarId reads.
     */
    private String OldsourceCarId;
    /**
     * Submit endpoint used by Report; url2 is the list endpoint used by netList, and every
     * onCreate setup sets both.
     */
    private String url="";

    private String url2 = "";

    private SearchCarKeyboardUtil keyboardUtil = null;


    Intent intent;
    /**
     * Page number sent by netList. Pull-down, searches and onResume reset it to 0, and each
     * pull-up adds one.
     */
    private int pageIndex = 0;

    /**
     * True when the next non-empty page should replace mData, false when it should be appended
     * after the current items.
     */
    private boolean refresh = true;

    private boolean isSearch = false;
    /**
     * isPosition holds the label of the checked sex_rg button, and Report sends isPosition 1 only
     * when that label is 是 (yes). positionType holds the label of the checked Rg_Method button.
     */
    String isPosition,positionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_post);
        setLeftBtn(true);
        Ll_car = (LinearLayout) findViewById(R.id.Ll_car);
        car_Num = (EditText) findViewById(R.id.car_Num);

        // The plate keyboard drives car_Num; onTouch, onTouchEvent, onKeyDown and the shadow click
        // all show or hide it.
        keyboardUtil = new SearchCarKeyboardUtil(this, car_Num);
        car_Num.setOnTouchListener(this);
        view_shadows = findViewById(R.id.view_shadows);
        Tv_AddCar = (TextView) findViewById(R.id.Tv_AddCar);
        layout_front = (LinearLayout) findViewById(R.id.layout_front);

        // Tapping the dim backdrop closes the picker panel and the plate keyboard together.
        view_shadows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ll_Search_Group.setVisibility(View.GONE);
                keyboardUtil.hideKeyboard();
            }
        });
        Ll_city = (LinearLayout) findViewById(R.id.Ll_city);
        intent = getIntent();
        Tv_Price = (TextView) findViewById(R.id.Tv_Price);
        // This initial price text is read from the carriageStr extra; the carrier-edit setup later
        // overwrites it from CarriageStr.
        Tv_Price.setText(intent.getStringExtra("carriageStr"));
        sourceCarId = intent.getStringExtra("sourceCarId");
        Li_EdtMain = (LinearLayout) findViewById(R.id.Li_EdtMain);
        tv_11 = (TextView) findViewById(R.id.tv_11);
        tv_22 = (TextView) findViewById(R.id.tv_22);
        famale_rb = (RadioButton) findViewById(R.id.famale_rb);
        tv_CarriageStr = (TextView) findViewById(R.id.tv_CarriageStr);
        line_1 = findViewById(R.id.line_1);
        Ll_baojia = (LinearLayout) findViewById(R.id.Ll_baojia);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_depart = (TextView) findViewById(R.id.tv_depart);
        tv_arrive = (TextView) findViewById(R.id.tv_arrive);
        sex_rg = (RadioGroup) findViewById(R.id.sex_rg);
        Rb_Driver = (RadioButton) findViewById(R.id.Rb_Driver);
        Rg_Method = (RadioGroup) findViewById(R.id.Rg_Method);
        radioButton = (RadioButton) findViewById(R.id.Rb_Data);
        Rl_Visible_detailed = (RelativeLayout) findViewById(R.id.Rl_Visible_detailed);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        layout_front = (LinearLayout) findViewById(R.id.layout_front);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_Name = (TextView) findViewById(R.id.tv_Name);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        Ll_Search_Group = (LinearLayout) findViewById(R.id.Ll_Search_Group);
        Lv = (PullToRefreshListView) findViewById(R.id.Lv_Transport);
        Ll_Main = (LinearLayout) findViewById(R.id.Ll_Main);
        et_remark = (EditText) findViewById(R.id.et_remark);
        Edt_Phone = (EditText) findViewById(R.id.Edt_Phone);
        Edt_Name = (EditText) findViewById(R.id.Edt_Name);
        Edt_Myprice = (EditText) findViewById(R.id.Edt_Myprice);
        Tv_GoSearch = (TextView) findViewById(R.id.Tv_GoSearch);
        price = Edt_Myprice.getText().toString().trim();
        // There are four setups. isModify equal to car edits a carrier application, and any other
        // isModify value edits a consignment. sourceCarId without isModify starts a new
        // consignment, and neither extra starts a new carrier application. The isModify value must
        // be non-null, since equals is called on it.
        if (intent.hasExtra("isModify")){
            if (intent.getStringExtra("isModify").equals("car")){
                setTextTitle("承运申请");

                reporCarAdapter = new ReporCarAdapter(this, mData, 0);
                url = Urls.apply;
                url2 = Urls.carList;
                // The header card starts with the car already in the application, and its photo
                // path is appended to Urls.fileHost.
                Glide.with(this).load(Urls.fileHost + intent.getStringExtra("carPhotoPath")).into(iv_head);
                OldsourceCarId=  intent.getStringExtra("sourceCarId");
                tv_Name.setText(intent.getStringExtra("contactName"));
                tv2.setText(intent.getStringExtra("CarMaxBulkStr"));
                tv3.setText(intent.getStringExtra("CarMaxWeightStr"));
                tv4.setText(intent.getStringExtra("CarModelName"));
                tv5.setText(intent.getStringExtra("LengthName"));

                Edt_Name.setText(intent.getStringExtra("contactName"));
                isVisible = true;
                Ll_Search_Group.setVisibility(View.GONE);
                layout_front.setVisibility(View.VISIBLE);
                Rl_Visible_detailed.setVisibility(View.GONE);
                Tv_Price.setText(intent.getStringExtra("CarriageStr"));
                // Carrier edit reads the capitalized keys CarriageStr, Carriage, CarId and
                // ContactPhone. Intent extra keys are case-sensitive, so these must match what the
                // launching screen puts, unlike the lower-case keys of the other setups.
                Edt_Myprice.setText(intent.getStringExtra("Carriage"));
                Carid = intent.getStringExtra("CarId");
                Ll_Main.setVisibility(View.VISIBLE);
                Edt_Phone.setText(intent.getStringExtra("ContactPhone"));
                // The add button opens the new-vehicle screen, and onResume reloads the list on
                // return.
                Tv_AddCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent  = new Intent(TransportPostActivity.this,NewCar1Activity.class);
                        startActivity(intent);
                    }
                });
            }else {
                Tv_AddCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent  = new Intent(TransportPostActivity.this,PublishGoodsActivity.class);
                        startActivity(intent);
                    }
                });
                setTextTitle("托运申请");
                url = Urls.apply_car;
                url2 = Urls.queryMyGoodsByConsign;
                reporCarAdapter = new ReporCarAdapter(this, mData, 1);
                // In a consignment edit the header photo comes from enterprisePhoto and the route
                // from start and end. Contact, phone and freight are shown read-only from the
                // Intent.
                Glide.with(this).load(Urls.fileHost + intent.getStringExtra("enterprisePhoto")).into(iv_head);
                oldSourceGoodsId=  intent.getStringExtra("sourceGoodsId");
                Ll_city.setVisibility(View.VISIBLE);
                Ll_baojia.setVisibility(View.GONE);
                //赋值起点终点
                tv_start.setText(intent.getStringExtra("start"));
                tv_end.setText(intent.getStringExtra("end"));
                Edt_Name.setEnabled(false);
                Edt_Name.setText(intent.getStringExtra("contactName"));
                Edt_Phone.setText(intent.getStringExtra("contactPhone"));
                Edt_Phone.setEnabled(false);
                line_1.setVisibility(View.GONE);
                tv_CarriageStr.setText("运费:");
                Edt_Myprice.setText(intent.getStringExtra("carriageStr"));
                // Needs a non-empty carriageStr extra: substring(0,1) keeps its first character
                // (for ￥500 that is ￥) and throws on an empty string or null.
                price = intent.getStringExtra("carriageStr").substring(0,1);
                Edt_Myprice.setEnabled(false);
                sex_rg.setVisibility(View.GONE);
                Rb_Driver.setVisibility(View.GONE);
                et_remark.setVisibility(View.GONE);
                Ll_Main.setVisibility(View.VISIBLE);
                tv_Name.setText(intent.getStringExtra("contactName"));

                Ll_Search_Group.setVisibility(View.GONE);
                layout_front.setVisibility(View.VISIBLE);
                Rl_Visible_detailed.setVisibility(View.GONE);

                // Reads sourceCarId again; Report sends it for this edit.
                sourceCarId=  intent.getStringExtra("sourceCarId");
            }
        }else {

            // New consignment: the list switches to mode 1 and the header prompt reads 选择货源信息
            // (choose goods listing). The plate search is hidden and the price input disabled.
            if (intent.hasExtra("sourceCarId")){
                Ll_Title = (LinearLayout) findViewById(R.id.Ll_Title);
                Gv_New=(CardView)findViewById(R.id.Gv_New);
                setTextTitle("托运申请");
                //切换主页信息
                tv_tv= (TextView) findViewById(R.id.tv_tv);
                Ll_baojia.setVisibility(View.GONE);
                line_1.setVisibility(View.GONE);
                Ll_city.setVisibility(View.VISIBLE);
                tv_tv.setText("选择货源信息");
                url = Urls.apply_car;
                url2 = Urls.queryMyGoodsByConsign;
                reporCarAdapter = new ReporCarAdapter(this, mData, 1);
                Li_EdtMain=(LinearLayout)findViewById(R.id.Li_EdtMain);
                Li_EdtMain.setVisibility(View.GONE);
                //禁用价格输入
                Edt_Myprice.setEnabled(false);
                //隐藏搜索组件
                car_Num.setVisibility(View.INVISIBLE);
                Tv_GoSearch.setVisibility(View.INVISIBLE);
                Tv_AddCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent  = new Intent(TransportPostActivity.this,PublishGoodsActivity.class);
                        startActivity(intent);
                    }
                });
            } else {

                // New carrier application: the list uses mode 0 and the form stays editable.
                setTextTitle("承运申请");
                url = Urls.apply;
                url2 = Urls.carList;
                reporCarAdapter = new ReporCarAdapter(this, mData, 0);
                //添加车辆信息
                Tv_AddCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent  = new Intent(TransportPostActivity.this,NewCar1Activity.class);
                        startActivity(intent);
                    }
                });
            }
            // New applications prefill the contact name and phone from the stored userName and
            // loginTel preferences, with empty text as the default.
            Edt_Name.setText((String) SPTools.INSTANCE.get(TransportPostActivity.this, "userName", ""));
            Edt_Phone.setText((String) SPTools.INSTANCE.get(TransportPostActivity.this, "loginTel", ""));
        }

        // initView must run after the setup above, since it attaches reporCarAdapter and reads the
        // checked sex_rg button.
        initView();

        // Besides storing the label, choosing famale_rb hides the Rg_Method choices and choosing
        // Rb_Data shows them.
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isPosition = ((RadioButton) findViewById(checkedId)).getText().toString();
                switch (checkedId) {
                    case R.id.famale_rb:
                        Rg_Method.setVisibility(View.GONE);
                        break;
                    case R.id.Rb_Data:
                        Rg_Method.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Attaches reporCarAdapter to the pull-to-refresh list with both pull directions enabled. It
     * then installs the selection callback, the radio listeners and the price input filter.
     */
    public void initView() {



        Lv.setAdapter(reporCarAdapter);
        Lv.setMode(PullToRefreshBase.Mode.BOTH);
        Lv.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 0 and marks the next non-empty result to replace mData.
                // The spinner closes after a fixed 500 ms, whether or not the response has
                // arrived.
                pageIndex = 0;
                netList("");
                TransportPostActivity.this.refresh = true;
                Lv.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Lv.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page and clears refresh so its items are appended. If
                // that page is empty, pageIndex stays advanced and mData stays as it was.
                pageIndex++;
                netList("");
                refresh = false;
                Lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Lv.onRefreshComplete();
                    }
                }, 500);
            }
        });
        //获取选中的单选按钮

        radioButton = findViewById(sex_rg.getCheckedRadioButtonId());
        // Reads the sex_rg button checked by default, so the layout must check one. With none
        // checked the id is -1, the lookup returns null and getText throws.
        isPosition =radioButton.getText().toString();



        // Runs when a list item is picked. It fills the header card, stores the item's carId and
        // sourceGoodsId for Report, hides the picker, then adjusts the form for the current setup.
        // tv_Name is set twice, so it ends up showing the contact name and phone.
        reporCarAdapter.setOnCallLisenter(new ReporCarAdapter.OnCallLisener() {
            @Override
            public void OnCallLisenter(String brand, String car_type, String car_long, String max_weight, String max_bulk, String carPhotoPath, String carId, String contactName, String contactPhone, int isGps, int isLine, String carriageStr, String descInfo,String startAreaName,String startDetail,String endAreaName,String endDetail,String sourceGoodsId) {
                Glide.with(TransportPostActivity.this).load(Urls.fileHost + carPhotoPath).into(iv_head);
                TransportPostActivity.this.sourceGoodsId= sourceGoodsId;
                tv_Name.setText(brand);
                tv2.setText(max_bulk);
                tv3.setText(max_weight);
                tv4.setText(car_type);
                tv5.setText(car_long);
                Carid = carId;
                tv_Name.setText(contactName + " " + contactPhone);
                isVisible = true;
                Ll_Search_Group.setVisibility(View.GONE);
                layout_front.setVisibility(View.VISIBLE);
                tv_start.setText(startAreaName);
                tv_end.setText(endAreaName);
                Rl_Visible_detailed.setVisibility(View.GONE);

                // Carrier edit changes nothing more here. Consignment edit with sourceCarId shows
                // the route with details, copies contact and freight read-only, and sets the GPS
                // labels from isGps. Without sourceCarId, the header assignments above are applied
                // again.
                if (intent.hasExtra("isModify")){
                    if (!intent.getStringExtra("isModify").equals("car")){
                        if (intent.hasExtra("sourceCarId")){
                            Ll_city.setVisibility(View.VISIBLE);
                            Ll_baojia.setVisibility(View.GONE);
                            //赋值起点终点
                            tv_start.setText(startAreaName+"  "+startDetail);
                            tv_end.setText(endAreaName+"  "+endDetail);
                            Edt_Phone.setText(contactPhone);
                            Edt_Name.setText(contactName);
                            Edt_Name.setEnabled(false);
                            Edt_Phone.setText(contactPhone);
                            Edt_Phone.setEnabled(false);
                            line_1.setVisibility(View.GONE);
                            tv_CarriageStr.setText("运费:");
                            Edt_Myprice.setText(carriageStr);
                            Edt_Myprice.setEnabled(false);
                            sex_rg.setVisibility(View.GONE);
                            Rb_Driver.setVisibility(View.GONE);
                            // isGps 0 shows 否 (no) and leaves tv_22 unchanged. Any other value
                            // shows 是 (yes) together with driver-side positioning.
                            if (isGps==0){
                                tv_11.setText("否");
                            }else {
                                tv_11.setText("是");
                                tv_22.setText("司机端定位");
                            }
                            et_remark.setVisibility(View.GONE);
                            Ll_Main.setVisibility(View.VISIBLE);
                        }else {
                            Glide.with(TransportPostActivity.this).load(Urls.fileHost + carPhotoPath).into(iv_head);
                            TransportPostActivity.this.sourceGoodsId= sourceGoodsId;
                            tv_Name.setText(brand);
                            tv2.setText(max_bulk);
                            tv3.setText(max_weight);
                            tv4.setText(car_type);
                            tv5.setText(car_long);
                            Carid = carId;
                            tv_Name.setText(contactName + " " + contactPhone);
                            isVisible = true;
                            Ll_Search_Group.setVisibility(View.GONE);
                            layout_front.setVisibility(View.VISIBLE);
                            tv_start.setText(startAreaName);
                            tv_end.setText(endAreaName);
                            Rl_Visible_detailed.setVisibility(View.GONE);
                        }
                    }
                }else if (intent.hasExtra("sourceCarId")){
                    Ll_Main.setVisibility(View.VISIBLE);
                    //禁用输入框
                    Edt_Phone.setEnabled(false);
                    Edt_Name.setEnabled(false);
                    //赋值用户名
                    Edt_Name.setText(contactName);
                    //赋值运价
                    line_1.setVisibility(View.GONE);
                    tv_CarriageStr.setText("运费:");
                    Edt_Myprice.setText(carriageStr);
                }else {
                    Ll_Main.setVisibility(View.VISIBLE);
                }
            }
        });

        // onCreate replaces this listener after initView, because a RadioGroup holds only one
        // checked-change listener; its listener keeps isPosition too.
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                isPosition = "";
                //获取选中的单选按钮
                radioButton = findViewById(sex_rg.getCheckedRadioButtonId());
                isPosition =radioButton.getText().toString();

            }
        });




        // Stores the label of the checked Rg_Method button in positionType, and points Rb_Driver
        // at that button.
        Rg_Method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                positionType = "";
                //获取选中的单选按钮
                Rb_Driver = findViewById(Rg_Method.getCheckedRadioButtonId());
                positionType =Rb_Driver.getText().toString();
            }
        });

        // Restricts the price to a plain decimal number. Changing the text inside afterTextChanged
        // calls this watcher again, so each rule may run on text that is already corrected. The
        // watcher also runs on setText calls made after initView, such as the freight set by the
        // selection callback.
        Edt_Myprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();


                // 首位不能输入0
                if (s.length() > 0 && temp.startsWith("0") && !temp.startsWith("0.")) {
                    s.replace(0, 1, "");
                }

                //只允许保留2位有效小数
                if (s.toString().contains(".")) {
                    // Digits after the point are length minus 1 minus the index of the point. For
                    // 12.345 that is 6-1-2=3, so the text is cut to index+3 = 5 characters, giving
                    // 12.34 with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        String s2 = (String) s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        Edt_Myprice.setText(s2);
                        Edt_Myprice.setSelection(s2.length());
                    }
                }
                //第一个字符如果是小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    String s3 = "0" + s;
                    Edt_Myprice.setText(s3);
                    Edt_Myprice.setSelection(2);
                }
                //如果以0开头，只允许0后面输入第一个小数点
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        Edt_Myprice.setText(s.subSequence(0, 1));
                        Edt_Myprice.setSelection(1);
                        return;
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Shows the picker panel without reloading, so the list keeps whatever netList last loaded.
     */
    public void Select(View v) {
        Ll_Search_Group.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the picker and asks for the first page with no plate filter.
     */
    public void Lsl_Search(View v) {

        Ll_Search_Group.setVisibility(View.VISIBLE);
        isSearch = true;
        pageIndex = 0;
        netList("");
    }

    /**
     * Requests one page of 20 items from url2 for the picker, filtered by carNum (an empty string
     * means no filter). Both ids come straight from the launching Intent and are null when the
     * extra is absent. The response data is parsed as a JSON array of UserCarsBean.
     */
    public void netList(String carNum) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", "20");
        map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId"));
        map.put("sourceCarId", intent.getStringExtra("sourceCarId"));
        map.put("screen", "12");
        //车牌号
        map.put("carNum", carNum);
        NetTools.net(map, url2, TransportPostActivity.this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean baseBean) {

                ArrayList<UserCarsBean>  list = new Gson().fromJson(baseBean.getData(), new TypeToken<ArrayList<UserCarsBean>>() {
                }.getType());

                // A null or empty page changes nothing: a search with no matches keeps the
                // previous list on screen, and refresh keeps its value.
                if (list != null && list.size() > 0){
                    //下拉
                    if (refresh){
                        // A first page or pull-down replaces the list; a pull-up page is added
                        // after the existing items.
                        mData.clear();
                    }

                    if (list != null) {
                        mData.addAll(list);
                    }

                    reporCarAdapter.notifyDataSetChanged();
                    // Resets to replace mode, so only the pull-up that just ran appended its
                    // items.
                    refresh = true;
                }
            }
        });
    }

    /**
     * Uses the typed plate as the filter from the first page, then closes the plate keyboard.
     */
    public void Tv_GoSearch(View view) {
        pageIndex = 0;
        netList(car_Num.getText().toString().trim());
        keyboardUtil.hideKeyboard();
    }

    /**
     * Builds the submit request for the current setup and posts it to url. getData then shows the
     * server message and closes the screen.
     */
    public void Report(View view) {

        Map<String, String> map = new HashMap<>();
        if (intent.hasExtra("isModify")){
            // When sourceCarId is null, the original id is sent as sourceCarId; otherwise both ids
            // are sent. In a carrier edit both come from the same extra and match, while in a
            // consignment edit OldsourceCarId stays null.
            if (sourceCarId==null){
                map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId"));
                map.put("sourceCarId", OldsourceCarId);
            }else {
                map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId"));
                map.put("sourceCarId", sourceCarId);
                map.put("oldsourceCarId", OldsourceCarId);
            }
            // Carrier edit replaces sourceGoodsId with the SourceGoodsId extra (capital S) and
            // adds route, contact and positioning.
            if (intent.getStringExtra("isModify").equals("car")){
                map.put("sourceGoodsId", intent.getStringExtra("SourceGoodsId"));
                map.put("startAreaCode", intent.getStringExtra("startAreaCode"));
                map.put("startAreaName", intent.getStringExtra("startAreaName"));
                map.put("endAreaCode", intent.getStringExtra("endAreaCode"));
                map.put("endAreaName", intent.getStringExtra("endAreaName"));
                map.put("payType", "1");
                map.put("contactName", Edt_Name.getText().toString().trim());
                map.put("contactPhone", Edt_Phone.getText().toString().trim());
                // The label 是 sends isPosition 1 with positionType 2; any other label sends 0 with
                // an empty type.
                if (isPosition.equals("是")) {
                    map.put("isPosition", "1");
                    map.put("positionType", "2");
                } else {
                    map.put("isPosition", "0");
                    map.put("positionType", "");
                }
            }else {
                // Consignment edit: if no item was picked, the original goods id is kept. A picked
                // item is sent as the new id, with the original sent as oldSourceGoodsId.
                if (sourceGoodsId== null){
                    map.put("sourceGoodsId", oldSourceGoodsId);

                }else {
                    map.put("sourceGoodsId", this.sourceGoodsId);
                    map.put("oldSourceGoodsId", this.oldSourceGoodsId);
                }
            }
            // 面议 (negotiable) is sent as an empty carriage. Other text loses its ￥ sign, so ￥500
            // becomes 500.
            if (Edt_Myprice.getText().toString().equals("面议")){
                map.put("carriage", "");
            }else {
                map.put("carriage", Edt_Myprice.getText().toString().trim().replace("￥", ""));
            }
            map.put("carId", Carid);
        }else if (intent.hasExtra("sourceCarId")){
            map.put("sourceCarId", intent.getStringExtra("sourceCarId"));
            map.put("sourceGoodsId", this.sourceGoodsId);
        }else {
            // New carrier application sends the goods id, price, picked car, the route from the
            // Intent, contact, positioning and remark.
            map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId"));
            //承运申请
            if (Edt_Myprice.getText().toString().equals("面议")){
                map.put("carriage", "");
            }else {
                map.put("carriage", Edt_Myprice.getText().toString().trim().replace("￥", ""));
            }
            map.put("carId", Carid);
            map.put("startAreaCode", intent.getStringExtra("startAreaCode"));
            map.put("startAreaName", intent.getStringExtra("startAreaName"));
            map.put("endAreaCode", intent.getStringExtra("endAreaCode"));
            map.put("endAreaName", intent.getStringExtra("endAreaName"));
            map.put("contactName", Edt_Name.getText().toString().trim());
            map.put("contactPhone", Edt_Phone.getText().toString().trim());
            map.put("payType", "1");
            if (isPosition.equals("是")) {
                map.put("isPosition", "1");
                map.put("positionType", "2");
            } else {
                map.put("isPosition", "0");
                map.put("positionType", "");
            }
            map.put("descInfo", et_remark.getText().toString().trim());
        }
        NetTools.net(map, url, TransportPostActivity.this, new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean baseBean) {
                ToastUtil.showToast(TransportPostActivity.this, baseBean.getMessage());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 fills the departure and 101 the arrival: the shown name plus province,
        // city and area names and codes. All seven extras must be present, since toString is
        // called on each.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    tv_depart.setText(data.getStringExtra("name").toString());
                    province1 = data.getStringExtra("province").toString();
                    city1 = data.getStringExtra("city").toString();
                    area1 = data.getStringExtra("area").toString();
                    provinceCode1 = data.getStringExtra("provinceCode").toString();
                    cityCode1 = data.getStringExtra("cityCode").toString();
                    areaCode1 = data.getStringExtra("areaCode").toString();
                    break;

                case 101:
                    tv_arrive.setText(data.getStringExtra("name").toString());
                    province2 = data.getStringExtra("province").toString();
                    city2 = data.getStringExtra("city").toString();
                    area2 = data.getStringExtra("area").toString();
                    provinceCode2 = data.getStringExtra("provinceCode").toString();
                    cityCode2 = data.getStringExtra("cityCode").toString();
                    areaCode2 = data.getStringExtra("areaCode").toString();
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 0. This includes the first start and coming
        // back from the add screens opened by Tv_AddCar, since onCreate itself never loads the
        // list. refresh is left as it is.
        isSearch = true;
        pageIndex = 0;
        netList("");
    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // onCreate sets this listener only on car_Num. A touch there hides the system keyboard and
        // soft input, then shows the plate keyboard if it is hidden. Returning false lets the
        // EditText still handle the touch, for example to place the cursor.
        switch (view.getId()) {
            case R.id.car_Num:
                keyboardUtil.hideSystemKeyBroad();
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
        return false;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes reach the activity and close the plate keyboard.
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the plate keyboard and finishes the screen only once the keyboard is
        // already hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }
}
