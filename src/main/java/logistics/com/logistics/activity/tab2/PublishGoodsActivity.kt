/*
 * Publishes a goods source, or edits one when the launching intent carries "sourceGoodsId"
 * (MyGoodsFragment1's "修改", which passes the values to show as extras). Start and end areas come
 * from SelectAreaActivity (request codes 1 and 2, RESULT_OK), the detailed addresses from the map
 * picker LocationSelectActivity (request codes 3 and 4, result code 2), the car length and model
 * from the sysCode list under 400105 shown in dialog_publish, and the dates from a date picker.
 * The weight and volume fields use the tab2 number watchers. Submitting posts the form to
 * Urls.goods_update; on success isChanged is set for the lists to reload, the server's message is
 * shown and the screen closes. When editing, the areas and the car type are sent only if picked
 * again here, because the edit extras carry their names but not their codes.
 */
package logistics.com.logistics.activity.tab2

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_publish_goods.*
import logistics.com.logistics.R
import logistics.com.logistics.activity.LocationSelectActivity
import logistics.com.logistics.adapter.DialogGridAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CodeForObjectBean
import logistics.com.logistics.bean.GoodsSelectBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar
import kotlin.jvm.internal.Ref

class PublishGoodsActivity : BaseActivity() {

    companion object {
        /**
         * Set after a successful save; the goods lists read it on resume and reset it.
         */
        var isChanged = false
    }

    /**
     * Fields ending in 1 hold the start area and fields ending in 2 the end area, as returned by
     * SelectAreaActivity.
     */
    private var province1 = ""
    private var province2 = ""
    private var city1 = ""
    private var city2 = ""
    private var area1 = ""
    private var area2 = ""
    private var provinceCode1 = ""
    private var provinceCode2 = ""
    private var cityCode1 = ""
    private var cityCode2 = ""
    private var areaCode1 = ""
    private var areaCode2 = ""
    private var startDetailAddr = ""
    private var endDetailAddr = ""

    /**
     * Car lengths (40010502) and car models (40010501) of the sysCode list; the ids are sent as
     * the codes.
     */
    private var list_length = ArrayList<GoodsSelectBean>()
    private var list_model = ArrayList<GoodsSelectBean>()
    private var carLengthCode = ""
    private var carLengthName = ""
    private var carModelCode = ""
    private var carModelName = ""
    /**
     * True once the car type dialog was confirmed here.
     */
    private var isCarPicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_goods)
        setLeftBtn(true)
        setTextTitle("发布货源")
        net_get_CodeForObject()
        initView()
        if (intent.hasExtra("sourceGoodsId")) {
            setTextTitle("修改货源")
            tv_commit.text = "修改"
            province1 = intent.getStringExtra("startProvinceName") ?: ""
            city1 = intent.getStringExtra("startCityName") ?: ""
            province2 = intent.getStringExtra("endProvinceName") ?: ""
            city2 = intent.getStringExtra("endCityName") ?: ""
            tv_depart.text = province1 + city1
            tv_arrive.text = province2 + city2
            startDetailAddr = intent.getStringExtra("startDetailAddr") ?: ""
            endDetailAddr = intent.getStringExtra("endDetailAddr") ?: ""
            tv_start_detail.text = startDetailAddr
            tv_end_detail.text = endDetailAddr
            et_goods_name.setText(intent.getStringExtra("cargoTypeName") ?: "")
            edt_min.setText(intent.getStringExtra("cargoWeightMin") ?: "")
            edt_max.setText(intent.getStringExtra("cargoWeightMax") ?: "")
            edt_min_bulk.setText(intent.getStringExtra("cargoBulkMin") ?: "")
            edt_max_bulk.setText(intent.getStringExtra("cargoBulkMax") ?: "")
            carLengthName = intent.getStringExtra("carLengthName") ?: ""
            carModelName = intent.getStringExtra("carModelName") ?: ""
            showCar()
            tv_truck_date.text = intent.getStringExtra("needTruckDateStr") ?: ""
            tv_aog_date.text = intent.getStringExtra("needAogDateStr") ?: ""
            // "面议" means no price; otherwise the price text loses its "￥" sign.
            val carriage = (intent.getStringExtra("carriageStr") ?: "").replace("￥", "").trim()
            et_carriage.setText(if (carriage == "面议") "" else carriage)
        }
    }

    private fun initView() {
        et_contact_name.setText(SPTools[this, "userName", ""].toString())
        et_contact_phone.setText(SPTools[this, "loginTel", ""].toString())

        // The watchers look their fields up by id under this root.
        val root = Ref.ObjectRef<View>()
        root.element = window.decorView
        edt_min.addTextChangedListener(MinTextWatcher(root))
        edt_max.addTextChangedListener(MaxTextWatcher(root))
        edt_max_bulk.addTextChangedListener(MaxBulkTextWatcher(root))

        ll_depart.setOnClickListener {
            val intent = Intent(this@PublishGoodsActivity, SelectAreaActivity::class.java)
            intent.putExtra("province", province1)
            intent.putExtra("city", city1)
            intent.putExtra("area", area1)
            intent.putExtra("hasAll", "noProvince")
            startActivityForResult(intent, 1)
        }
        ll_arrive.setOnClickListener {
            val intent = Intent(this@PublishGoodsActivity, SelectAreaActivity::class.java)
            intent.putExtra("province", province2)
            intent.putExtra("city", city2)
            intent.putExtra("area", area2)
            intent.putExtra("hasAll", "noProvince")
            startActivityForResult(intent, 2)
        }
        // The map opens on the chosen city (the area name when a whole city was picked); an empty
        // city starts from the device location.
        ll_start_detail.setOnClickListener {
            val intent = Intent(this@PublishGoodsActivity, LocationSelectActivity::class.java)
            intent.putExtra("city", if (city1 != "") city1 else area1)
            startActivityForResult(intent, 3)
        }
        ll_end_detail.setOnClickListener {
            val intent = Intent(this@PublishGoodsActivity, LocationSelectActivity::class.java)
            intent.putExtra("city", if (city2 != "") city2 else area2)
            startActivityForResult(intent, 4)
        }
        ll_car.setOnClickListener { showCarDialog() }
        ll_truck_date.setOnClickListener { showDate(tv_truck_date) }
        ll_aog_date.setOnClickListener { showDate(tv_aog_date) }
        ll_commit.setOnClickListener { net_update() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK && requestCode == 1) {
            province1 = data.getStringExtra("province") ?: ""
            city1 = data.getStringExtra("city") ?: ""
            area1 = data.getStringExtra("area") ?: ""
            provinceCode1 = data.getStringExtra("provinceCode") ?: ""
            cityCode1 = data.getStringExtra("cityCode") ?: ""
            areaCode1 = data.getStringExtra("areaCode") ?: ""
            tv_depart.text = province1 + city1 + area1
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            province2 = data.getStringExtra("province") ?: ""
            city2 = data.getStringExtra("city") ?: ""
            area2 = data.getStringExtra("area") ?: ""
            provinceCode2 = data.getStringExtra("provinceCode") ?: ""
            cityCode2 = data.getStringExtra("cityCode") ?: ""
            areaCode2 = data.getStringExtra("areaCode") ?: ""
            tv_arrive.text = province2 + city2 + area2
        } else if (resultCode == 2 && requestCode == 3) {
            startDetailAddr = data.getStringExtra("address") ?: ""
            tv_start_detail.text = startDetailAddr
        } else if (resultCode == 2 && requestCode == 4) {
            endDetailAddr = data.getStringExtra("address") ?: ""
            tv_end_detail.text = endDetailAddr
        }
    }

    /**
     * Writes the picked day into the view as yyyy-MM-dd.
     */
    private fun showDate(tv: TextView) {
        val c = Calendar.getInstance()
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            tv.text = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth)
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Car type dialog: one length and one model, each optional; the choice is kept on 确定.
     */
    private fun showCarDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_publish, null)
        val dialog = showDialog(dialogView)
        val adapterLength = DialogGridAdapter(list_length, this)
        val adapterModel = DialogGridAdapter(list_model, this)
        val gv1 = dialogView.findViewById<View>(R.id.gv1) as GridView
        val gv2 = dialogView.findViewById<View>(R.id.gv2) as GridView
        gv1.adapter = adapterLength
        gv2.adapter = adapterModel
        gv1.setOnItemClickListener { parent, view, position, id ->
            for (i in 0 until list_length.size) {
                list_length[i].isSelect = i == position
            }
            adapterLength.notifyDataSetChanged()
        }
        gv2.setOnItemClickListener { parent, view, position, id ->
            for (i in 0 until list_model.size) {
                list_model[i].isSelect = i == position
            }
            adapterModel.notifyDataSetChanged()
        }
        dialogView.findViewById<View>(R.id.iv_delete2).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<View>(R.id.ll_commit).setOnClickListener {
            val length = list_length.firstOrNull { it.isSelect }
            val model = list_model.firstOrNull { it.isSelect }
            carLengthCode = length?.id ?: ""
            carLengthName = length?.name ?: ""
            carModelCode = model?.id ?: ""
            carModelName = model?.name ?: ""
            isCarPicked = true
            showCar()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows "length/model", or only the part that is set.
     */
    private fun showCar() {
        if (carModelName == "") {
            tv_car.text = carLengthName
        } else if (carLengthName == "") {
            tv_car.text = carModelName
        } else {
            tv_car.text = "$carLengthName/$carModelName"
        }
    }

    /**
     * 车辆属性获取 (the same sysCode call as PublicTruckActivity)
     */
    fun net_get_CodeForObject() {
        OkHttpClient().newCall(
                Request.Builder()
                        .get()
                        .url("http://203.0.113.10/organ/sys/sysCode/listByParentCodeForObject?parentCodeValue=400105&loadAll=1")
                        .build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    // OkHttp runs this on a background thread, so the lists are filled on the UI
                    // thread.
                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val data = JSONObject(response.body()!!.string()).optString("data")
                            val bean = Gson().fromJson(data, CodeForObjectBean::class.java)
                            runOnUiThread {
                                for (code in bean.`_$40010502` ?: emptyList<CodeForObjectBean.CodeBean>()) {
                                    val item = GoodsSelectBean()
                                    item.name = code.codeName
                                    item.id = code.id
                                    list_length.add(item)
                                }
                                for (code in bean.`_$40010501` ?: emptyList<CodeForObjectBean.CodeBean>()) {
                                    val item = GoodsSelectBean()
                                    item.name = code.codeName
                                    item.id = code.id
                                    list_model.add(item)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
    }

    /**
     * 提交
     */
    private fun net_update() {
        val isEdit = intent.hasExtra("sourceGoodsId")
        if (!isEdit && areaCode1 == "") {
            ToastUtil.showToast(this, "请选择出发地")
            return
        }
        if (!isEdit && areaCode2 == "") {
            ToastUtil.showToast(this, "请选择目的地")
            return
        }
        val map = HashMap<String, String>()
        if (isEdit) {
            map["sourceGoodsId"] = intent.getStringExtra("sourceGoodsId") ?: ""
        }
        if (areaCode1 != "") {
            map["startProvinceCode"] = provinceCode1
            map["startProvinceName"] = province1
            map["startCityCode"] = cityCode1
            map["startCityName"] = city1
            map["startAreaCode"] = areaCode1
            map["startAreaName"] = area1
        }
        if (areaCode2 != "") {
            map["endProvinceCode"] = provinceCode2
            map["endProvinceName"] = province2
            map["endCityCode"] = cityCode2
            map["endCityName"] = city2
            map["endAreaCode"] = areaCode2
            map["endAreaName"] = area2
        }
        map["startDetailAddr"] = startDetailAddr
        map["endDetailAddr"] = endDetailAddr
        map["cargoTypeName"] = et_goods_name.text.toString().trim()
        map["cargoWeightMin"] = edt_min.text.toString().trim()
        map["cargoWeightMax"] = edt_max.text.toString().trim()
        map["cargoBulkMin"] = edt_min_bulk.text.toString().trim()
        map["cargoBulkMax"] = edt_max_bulk.text.toString().trim()
        if (isCarPicked || !isEdit) {
            map["carLengthCodes"] = carLengthCode
            map["carLengthNames"] = carLengthName
            map["carModelCodes"] = carModelCode
            map["carModelNames"] = carModelName
        }
        map["needTruckDateStr"] = tv_truck_date.text.toString()
        map["needAogDateStr"] = tv_aog_date.text.toString()
        // An empty carriage means 面议.
        map["carriage"] = et_carriage.text.toString().trim()
        map["contactName"] = et_contact_name.text.toString().trim()
        map["contactPhone"] = et_contact_phone.text.toString().trim()
        map["descInfo"] = et_remark.text.toString().trim()
        NetTools.net(map, Urls.goods_update, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                isChanged = true
                ToastUtil.showToast(this@PublishGoodsActivity, bean.message)
                finish()
            }
        })
    }
}
