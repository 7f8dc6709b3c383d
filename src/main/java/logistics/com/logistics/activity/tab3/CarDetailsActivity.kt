/*
 * Shows the details of one vehicle listing named by the "sourceCarId" extra: on create it marks
 * matching stored messages as read, starts a single device-location fix, fetches the listing from
 * the server and fills the screen from the reply. The detail callback takes the position stored in
 * SPTools as myLocation and prints the straight-line distance to the vehicle beside its map
 * marker; the location listener's later fix only overwrites myLocation. Two call dialogs ask for
 * CALL_PHONE at tap time before dialing. The optional select button posts an order for the
 * listing and opens MyCarsActivity, and the embedded map view gets each lifecycle call passed on
 * from the activity.
 */
package logistics.com.logistics.activity.tab3

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.route.RouteSearch
import com.bumptech.glide.Glide
import com.cyf.cyfimageselector.ui.PhotoPreviewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_car_details.*

import net.tsz.afinal.FinalDb

import logistics.com.logistics.R
import logistics.com.logistics.activity.tab2.CorporateDetailActivity
import logistics.com.logistics.activity.tab4.MyCarsActivity
import logistics.com.logistics.adapter.CorGridAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CarsDetailBean
import logistics.com.logistics.bean.MyMsgReceiverBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.tools.isEmptyUtils

class CarDetailsActivity : BaseActivity(), AMap.InfoWindowAdapter {

    /**
     * Vehicle position from the detail reply, set only when the listing carries a nonzero
     * latitude; it is one end of the distance shown in Btn.
     */
    private var driver: LatLng? = null
    /**
     * Device position: the stored one, set by the detail callback before it measures the distance,
     * and then mLocationListener's fix whose errorCode is 0.
     */
    private var myLocation: LatLng? = null
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    var aMap: AMap? = null
    private var adapter: CorGridAdapter? = null
    private var locationMarker: Marker? = null
    /**
     * Key for the local read-state update and the detail request; stays empty when the intent has
     * no "sourceCarId" extra.
     */
    private var sourceCarId: String = ""
    /**
     * Contact number from the detail reply, shown and dialed by the header call dialog; it stays
     * empty until net_goods_detail's callback has run.
     */
    private var phoneNum: String = ""
    var rxPermissions: RxPermissions? = null
    private var geocodeSearch: GeocodeSearch? = null
    /**
     * The same list instance is handed to CorGridAdapter, so clearing or refilling it changes what
     * the adapter reads.
     */
    private var imgsList = ArrayList<String>()
    /**
     * Filled only when the listing's msgSource is "1"; the to_corporate click passes it to
     * CorporateDetailActivity, so before that it sends an empty id.
     */
    private var enterpriseId = ""
    /**
     * Relative photo paths gathered from the detail reply, car photo first and driver photo
     * second, before imgsList gets them with the file host in front.
     */
    private var carlist = ArrayList<String>()

    companion object {
        // Set to true after an order is created in select(); it lives in the companion, so it
        // outlives this activity instance.
        var isChanged = false
    }

    var routeSearch: RouteSearch? = null

    var query: RouteSearch.DriveRouteQuery? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_details)
        // The map view needs the saved state before any map use, which is why this runs right
        // after setContentView and before getMap().
        maps.onCreate(savedInstanceState)
        rxPermissions = RxPermissions(this)
        //初始化定位
        mLocationClient = AMapLocationClient(getApplicationContext())
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为低功耗模式
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving)
        //只定位一次
        mLocationOption!!.setOnceLocation(true)
        //获取最近3s内精度最高的一次定位结果
        mLocationOption!!.setOnceLocationLatest(true)
        // The options take effect only once set on the client, so this must come before
        // startLocation(); the listener was attached first so the one fix is not missed.
        mLocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient!!.startLocation()


        if (aMap == null) {
            aMap = maps.getMap()
            // Zoom buttons are turned off once, on first access of the map object.
            maps.map.uiSettings.setZoomControlsEnabled(false)
        }
        if (intent.hasExtra("sourceCarId")) {
            sourceCarId = intent.getStringExtra("sourceCarId")
            val db = FinalDb.create(this)
            //转义单引号，避免拼接的查询条件被篡改
            val escapedId = sourceCarId.replace("'", "''")
            // Fetches every stored message whose sourceId equals this listing's id; doubling
            // quotes keeps any quote in the id inside the SQL literal.
            val addrMsg = db.findAllByWhere(MyMsgReceiverBean::class.java, "sourceId='$escapedId'")
            for (i in addrMsg.indices) {
                // Each fetched row is checked again against the id, then flagged read with "1" and
                // written back one by one.
                if (sourceCarId == addrMsg[i].sourceId) {
                    addrMsg[i].isRead = "1"
                    db.update(addrMsg[i])
                }
            }

        }
        initView()
        net_goods_detail()
        to_corporate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               val intent = Intent(this@CarDetailsActivity, CorporateDetailActivity::class.java)
                intent.putExtra("enterpriseId", enterpriseId)
                startActivity(intent)


            }

        })
    }

    @SuppressLint("MissingPermission")
    private fun initView() {
        setLeftBtn(true)
        setTextTitle("车源详情")

        adapter = CorGridAdapter(imgsList, this)
        // The select button appears only when the caller passed "isApply"; otherwise it keeps its
        // layout visibility.
        if (intent.hasExtra("isApply")) {
            Btn_Select_car.visibility = View.VISIBLE
            Btn_Select_car.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    select()
                }

            })
        }
        iv_Car_call.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog_view = LayoutInflater.from(this@CarDetailsActivity).inflate(R.layout.dialog_ios, null)
                val dialog = showCenterDialog(dialog_view)
                // The shadow view is looked up in the activity layout, not in the dialog, and
                // stays visible until cancel hides it.
                val shadow = findViewById<View>(R.id.shadow)
                shadow.visibility = View.VISIBLE
                val title = dialog_view.findViewById<TextView>(R.id.title)
                val cancel = dialog_view.findViewById<TextView>(R.id.cancle_bt)
                val sure = dialog_view.findViewById<TextView>(R.id.tv_sure)
                title.text = phoneNum
                cancel.text = "取消"
                sure.text = "呼叫"
                dialog.show()
                cancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        shadow.visibility = View.GONE
                    }

                })
                sure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //打开拨号
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum"))

                        // The permission is asked at tap time, and the dial intent starts only
                        // when CALL_PHONE comes back granted; a denial does nothing and leaves the
                        // dialog open.
                        rxPermissions!!
                                .requestEach(Manifest.permission.CALL_PHONE)
                                .subscribe { permission ->
                                    if (permission.name.equals(Manifest.permission.CALL_PHONE) && permission.granted==true) {
                                         startActivity(intent)
                                    }

                                }

                    }

                })

            }

        })
    }

    @SuppressLint("LongLogTag", "MissingPermission")
    private fun net_goods_detail() {
        // The request body holds only the listing id; the reply data is a JSON object parsed into
        // CarsDetailBean.
        val map = HashMap<String, String>()
        map["sourceCarId"] = sourceCarId
        NetTools.net(map, Urls.cars_detail, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean?) {
                // Empty data means the listing no longer exists, so the screen closes and shows a
                // toast instead of filling in fields.
                if (isEmptyUtils.issEmpty(bean!!.data)) {
                    finish()
                    ToastUtil.showToast(this@CarDetailsActivity, "该条信息已失效！")
                    return
                }
                val carinfo = Gson().fromJson<CarsDetailBean>(bean.data, object : TypeToken<CarsDetailBean>() {}.type)
                Glide.with(this@CarDetailsActivity).load(Urls.fileHost + carinfo.enterprisePhoto).into(iv_head)
                // msgSource "1" shows the enterprise panels and hides the car number; any other
                // value shows the map block and the distance button.
                if (carinfo.msgSource.equals("1")) {
                    ll_content.visibility = View.VISIBLE
                    ll_my_Enterprise.visibility = View.VISIBLE
                    enterpriseId = carinfo.enterpriseId
                    Ll_car_num.visibility = View.GONE
                    ff.visibility = View.GONE
                } else {
                    // The distance is drawn only when a latitude is stored in SPTools and the
                    // listing's latitude is not "0"; either miss hides Btn.
                    if (!isEmptyUtils.issEmpty(SPTools.get(this@CarDetailsActivity, "latitude", ""))) {
                        if (!carinfo.latitude.toString().equals("0")) {
                            latitude = SPTools.get(this@CarDetailsActivity, "latitude", "").toString().toDouble()
                            longitude = SPTools.get(this@CarDetailsActivity, "longitude", "").toString().toDouble()
                            myLocation = LatLng(latitude, longitude)
                            /*用来计算两点间的直线距离*/
                            driver = LatLng(carinfo.latitude.toDouble(), carinfo.longitude.toDouble())
                            // Places the single vehicle marker, then centers the camera on it at
                            // zoom 14.
                            addmark(carinfo.latitude.toDouble(), carinfo.longitude.toDouble())
                            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(carinfo.latitude.toDouble(), carinfo.longitude.toDouble()), 14f))
                            // The metre count is turned into text: with more than three digits the
                            // last three are dropped and "km" added, so 12345 m shows as 12km and
                            // 1999 m as 1km (cut, not rounded); 850 m shows as 850m.
                            if (AMapUtils.calculateLineDistance(driver, myLocation).toInt().toString().length > 3) {
                                Btn.text = "距我" + AMapUtils.calculateLineDistance(driver, myLocation).toInt().toString().substring(0,
                                        AMapUtils.calculateLineDistance(driver, myLocation).toInt().toString().length - 3) + "km"

                            } else {
                                Btn.text = "距我" + AMapUtils.calculateLineDistance(driver, myLocation).toInt().toString() + "m"
                            }
                        } else {
                            Btn.visibility = View.GONE
                        }


                    } else {
                        Btn.visibility = View.GONE
                    }

                    Li_isme.visibility = View.VISIBLE
                    Fl_Map.visibility = View.VISIBLE
                }

                tv_corName.text = carinfo.enterpriseName
                tv_name.text = carinfo.releaseName
                tv_addr.text = carinfo.enterpriseAddr
                tv_contact_name.text = carinfo.contactName
                phoneNum = carinfo.contactPhone
                tv_drivername.text = carinfo.driverName
                // The driver ID number comes back empty until the shipment is chosen, so a hint is
                // shown instead.
                if (isEmptyUtils.issEmpty(carinfo.driverIdCard)) {
                    tv_driver_IdCard.text = "选择托运后可见"
                } else {
                    // Only an 18-character ID is masked: indices 4 to 15 become twelve asterisks,
                    // keeping the first four and last two characters, so the length stays 18;
                    // other lengths leave the field unchanged.
                    if (carinfo.driverIdCard != null && carinfo.driverIdCard.length == 18) {
                        val linkPhone = StringBuilder(carinfo.driverIdCard)
                        linkPhone.replace(4, 16, "************")//替换
                        tv_driver_IdCard.text = linkPhone.toString()
                    }

                }
                // Same flow as the header call dialog, but it dials the contactPhone captured from
                // this reply rather than the phoneNum field.
                iv_driver_call.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val dialog_view = LayoutInflater.from(this@CarDetailsActivity).inflate(R.layout.dialog_ios, null)
                        val dialog = showCenterDialog(dialog_view)
                        val shadow = findViewById<View>(R.id.shadow)
                        shadow.visibility = View.VISIBLE
                        val title = dialog_view.findViewById<TextView>(R.id.title)
                        val cancel = dialog_view.findViewById<TextView>(R.id.cancle_bt)
                        val sure = dialog_view.findViewById<TextView>(R.id.tv_sure)
                        title.text = carinfo.contactPhone
                        cancel.text = "取消"
                        sure.text = "呼叫"
                        dialog.show()
                        cancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog.dismiss()
                                shadow.visibility = View.GONE
                            }

                        })

                        sure.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                //打开拨号
                                val uri= Uri.parse("tel:${carinfo.contactPhone}")
                                val intent = Intent(Intent.ACTION_CALL, uri)


                                rxPermissions!!
                                        .requestEach(Manifest.permission.CALL_PHONE)
                                        .subscribe { permission ->
                                            if (permission.name.equals(Manifest.permission.CALL_PHONE) && permission.granted==true) {
                                                startActivity(intent)
                                            }

                                        }
                            }

                        })

                    }

                })
                tv_driver_phone.text = carinfo.contactPhone
                tv_goods_weight.text = carinfo.carMaxBulkStr
                tv_car_status.text = carinfo.carLengthName + "/" + carinfo.carModelName
                tv_car_weight.text = carinfo.carMaxWeightStr
                tv_carNum.text = carinfo.carNum
                tv_remark.text = carinfo.descInfo

                // Null paths are skipped, so the list holds zero, one or two entries, and the grid
                // is set up only when at least one exists.
                if (carinfo.carPhotoPath != null) {
                    carlist.add(carinfo.carPhotoPath)
                }
                if (carinfo.driverPhotoPath != null) {
                    carlist.add(carinfo.driverPhotoPath)
                }
                if (carlist.size > 0) {
                    // imgsList is cleared before being refilled, so a repeat of this callback does
                    // not duplicate URLs, though carlist itself is never cleared.
                    imgsList.clear()
                    for (i in carlist.indices) {
                        imgsList.add(Urls.fileHost + carlist[i])
                    }
                    changePhoto()
                }
                tv_contact_phone.text = carinfo.contactPhone
                // Order screens pass "isOrder" and get the driver's own phone here, replacing the
                // contact phone set above.
                if (intent.hasExtra("isOrder")) {
                    tv_driver_phone.text = carinfo.driverPhone
                    tv_drivername.text = carinfo.driverName

                } else {
                    carinfo.isMe
                }
            }

        })
    }

    /**
     * Creates an order of type "1" linking the goods and vehicle ids from the intent extras; the
     * server message is shown whatever the result.
     */
    fun select() {
        val map = HashMap<String, String>()
        map["orderType"] = "1"
        map["sourceGoodsId"] = intent.getStringExtra("sourceGoodsId")
        map["sourceCarId"] = intent.getStringExtra("sourceCarId")
        NetTools.net(map, Urls.create_order, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean?) {
                ToastUtil.showToast(this@CarDetailsActivity, bean!!.message)
                // Hiding the button after the reply stops a second order from this screen, and
                // isChanged records the change before MyCarsActivity opens with "IsCreatOrder" set
                // to "yes".
                this@CarDetailsActivity.Btn_Select_car.visibility = View.GONE
                isChanged = true
                val intent = Intent(this@CarDetailsActivity, MyCarsActivity::class.java)
                intent.putExtra("IsCreatOrder", "yes")
                startActivity(intent)


            }
        })
    }


    /**
     * Binds the photo grid to the adapter built in initView; a tapped cell opens the preview at
     * that index over the full URL list.
     */
    fun changePhoto() {
        gv.adapter = adapter
        for (i in imgsList.indices) {
            gv.setOnItemClickListener(object : AdapterView.OnItemClickListener {


                override fun onItemClick(parent: AdapterView<*>?, view: View?, postion: Int, id: Long) {
                    PhotoPreviewActivity.openPhotoPreview(this@CarDetailsActivity, postion, 5, 3, imgsList,
                            object : PhotoPreviewActivity.OnHanlderResultCallback {

                                override fun onHanlderSuccess(resultList: MutableList<String>?) {

                                    // The preview's result list replaces imgsList in place, so the
                                    // adapter keeps reading the same list object.
                                    imgsList.clear()
                                    imgsList.addAll(resultList!!)
                                }

                            })
                }

            })
        }


    }


    /**
     * Each lifecycle call is passed to the map view after the activity's own handling, as the map
     * view needs for its rendering state.
     */
    override fun onDestroy() {
        super.onDestroy()
        maps.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        maps.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        maps.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        maps.onPause()
    }

    /**
     * Makes the marker on the first call and only moves it on later calls, so the map never holds
     * more than one vehicle marker.
     */
    fun addmark(lat: Double, lng: Double) {
        if (locationMarker == null) {
            locationMarker = aMap!!.addMarker(MarkerOptions().position(LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.poi_marker_1))).draggable(true))
        } else {
            locationMarker!!.setPosition(LatLng(lat, lng))
        }
    }

    var mLocationClient: AMapLocationClient? = null

    //声明mLocationOption对象
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Reads the fix from the one-shot request started in onCreate; errors leave myLocation
     * unchanged.
     */
    var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (aMapLocation != null) {
                if (aMapLocation.errorCode == 0) {  //可在其中解析amapLocation获取相应内容。
                    myLocation = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                }
            }
        }
    }

    override fun getInfoWindow(marker: Marker?): View {
        TODO("not implemented")
    }

    override fun getInfoContents(marker: Marker?): View {
        TODO("not implemented")
    }


}
