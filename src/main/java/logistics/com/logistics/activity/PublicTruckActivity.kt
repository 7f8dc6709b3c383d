/*
 * Drives a three-step form for adding or editing a vehicle: driver details, then vehicle details,
 * then photo uploads, followed by one JSON submission. The `count` field holds the current step,
 * and the toolbar back button and the commit button move it down or up while showing and hiding
 * row groups. Every step writes into one shared `SaveOrUpdateParams`: `getDetail` pre-fills it
 * when editing, each `upImage` callback stores an uploaded path in its slot, and step 2 copies the
 * text fields in just before `submitData` posts it. Car length and model options come from an
 * asynchronous code-list request that fills the lists used by the selection dialog. The plate
 * field uses a custom car keyboard toggled by touch, Back and the shadow overlay.
 */
package logistics.com.logistics.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyf.cyfimageselector.GlideApp
import com.cyf.cyfimageselector.model.PhotoConfigure
import com.cyf.cyfimageselector.ui.PhotoWallActivity2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.content_main2.*

import logistics.com.logistics.R
import logistics.com.logistics.adapter.DialogGridAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CarsDetailBean
import logistics.com.logistics.bean.CodeForObjectBean
import logistics.com.logistics.bean.GoodsSelectBean
import logistics.com.logistics.bean.Result
import logistics.com.logistics.bean.ResultFile
import logistics.com.logistics.bean.SaveOrUpdateParams
import logistics.com.logistics.tools.CarKeyboardUtil
import logistics.com.logistics.tools.EditTextTools
import logistics.com.logistics.tools.IDCardValidateUtils
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.view.NonScrollGridView

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * Listens for clicks on the form controls and photo slots and for touches on the plate field, so
 * `this` is passed as the listener for both.
 */
class PublicTruckActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only `et_carNums` registers this touch listener in the shown code, so `v` is the plate
        // field in practice.
        when (v!!.id) {
            R.id.et_carNums -> {
                // Hides the system soft input and blocks it for the plate field, then shows the
                // custom plate keyboard if it is not already up. The shadow overlay appears with
                // it so that a tap on the shadow (handled in `onCreate`) can close the keyboard
                // again.
                hideSoftInput()
                keyboardUtil!!.hideSoftInputMethod()
                if (!keyboardUtil!!.isShow) {
                    keyboardUtil!!.showKeyboard()
                }
                findViewById<View>(R.id.view_shadows).visibility = View.VISIBLE
            }
            else -> if (keyboardUtil!!.isShow) {
                keyboardUtil!!.hideKeyboard()
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still gets it and can, for
        // example, place its cursor.
        return false
    }

    /**
     * 手机返回按钮监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back first closes the custom plate keyboard if it is open, and only a later Back
            // closes the screen. This leaves the form step by step only when the toolbar button is
            // used.
            KeyEvent.KEYCODE_BACK -> if (keyboardUtil!!.isShow) {
                keyboardUtil!!.hideKeyboard()
            } else {
                finish()
            }
        }
        // Back is handled above, and false is returned for every key, including Back.
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any touch that reaches the activity because no child consumed it closes the custom plate
        // keyboard.
        if (keyboardUtil!!.isShow) {
            keyboardUtil!!.hideKeyboard()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Adapters for the two grids of the length/model dialog, rebuilt each time `showDialog2`
     * opens.
     */
    private var adapterGv1: DialogGridAdapter? = null
    private var adapterGv2: DialogGridAdapter? = null
    /**
     * Option lists filled by `net_get_CodeForObject`. `list2` backs the car-length grid and
     * `list3` the car-model grid, and `list1` receives a third group of codes.
     */
    private var list1 = ArrayList<GoodsSelectBean>()
    private var list2 = ArrayList<GoodsSelectBean>()
    private var list3 = ArrayList<GoodsSelectBean>()
    private var list4 = ArrayList<GoodsSelectBean>()
    /**
     * Current form step. 0 is driver info, 1 is vehicle info, 2 is photos. The commit button moves
     * it forward after validation, and the toolbar back button moves it back.
     */
    private var count = 0//参数输入进行次数
    /**
     * Selected length id and model id from the dialog, or from the server when editing. They are
     * copied into params as the codes on submit.
     */
    private var carLengthId = "" //车长
    private var carStatusId = ""//车型
    /**
     * Display names matching the ids above. Step 1 requires both to be non-empty before it
     * advances.
     */
    private var length = ""//车长
    private var status = ""//车型
    /**
     * Departure (suffix 1) and arrival (suffix 2) region names and codes, filled by
     * `onActivityResult` for request codes 100 and 101.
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
    /**
     * Tags passed to `upImage` so its callback knows which params field receives the uploaded
     * path. The values only need to be distinct. 01 and 02 are the ID-card front and back, 03 is
     * `drivingLicensePath`, 04 is `drivingLicencePath`, 05 is the car photo and 06 is the driver
     * photo.
     */
    private val code01 = 101
    private val code02 = 202
    private val code03 = 303
    private val code04 = 404
    private val code05 = 505
    private val code06 = 606
    /**
     * The single request object shared by all steps. It is read through `getSaveParams()` and
     * directly as `params`, which is the same instance unless `setParams` replaces it.
     */
    private var params: SaveOrUpdateParams = SaveOrUpdateParams()

    private var keyboardUtil: CarKeyboardUtil? = null//汽车键盘工具类

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_main2)
        initTitle()
        // Must be created before any touch, key or shadow handler runs, because they all
        // dereference it with `!!`.
        keyboardUtil = CarKeyboardUtil(this, findViewById(R.id.et_carNums))
        // Starts loading the length/model options in the background, so the dialog lists may still
        // be empty if the user opens it very early.
        net_get_CodeForObject()
        initView()
        findViewById<EditText>(R.id.et_carNums).setOnTouchListener(this)
        findViewById<EditText>(R.id.et_goods_weighss).addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // After this helper runs, the field is capped at 999 for integer input. Example:
                // typing "1000" gives 1000 > 999 with no ".", so the text becomes "999" and the
                // cursor moves to the end. That `setText` fires this watcher again, but 999 is not
                // above 999, so the nesting stops there.
                EditTextTools.edit(s,et_goods_weighss)
                // Any non-empty text reaching `toFloat()` must parse as a number. Otherwise
                // `toFloat()` throws inside the watcher.
                if (s!!.isNotEmpty()) {
                    /**输入两位小数**/
                    if (s.toString().toFloat() > 999.99) {
                        val str = s.toString()
                        if (str.contentEquals(".")) {
                            et_goods_weighss.setText("999.99")
                            et_goods_weighss.setSelection(et_goods_weighss.text.toString().length)
                        }
                    }
                }
                if (s.isNotEmpty()) {
                    /**输入三位数目**/
                    if (s.toString().toFloat() > 999 && !(s.toString().contains("."))) {
                        et_goods_weighss.setText("999")
                        et_goods_weighss.setSelection(et_goods_weighss.text.toString().length)
                    }
                }


                // This second pass repeats the same caps on the weight field.
                EditTextTools.edit(s,et_goods_weighss)
                if (s.isNotEmpty()) {
                    if (s.toString().toFloat() > 999.99) {
                        val str = s.toString()
                        if (str.contentEquals(".")) {
                            et_goods_weighss.setText("999.99")
                            et_goods_weighss.setSelection(et_goods_weighss.text.toString().length)
                            return
                        }
                    }
                }
                if (s.isNotEmpty()) {
                    if (s.toString().toFloat() > 999 && !(s.toString().contains("."))) {
                        et_goods_weighss.setText("999")
                        et_goods_weighss.setSelection(et_goods_weighss.text.toString().length)
                        return
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The bulk field gets the same 999 integer cap as the weight field. `initView` attaches
        // one more watcher with the same checks to this field, so it is checked by both.
        findViewById<EditText>(R.id.et_goods_bulkss).addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                EditTextTools.edit(s,et_goods_bulkss)
                if (s!!.isNotEmpty()) {
                    /**输入两位小数**/
                    if (s.toString().toFloat() > 999.99) {
                        val str = s.toString()
                        if (str.contentEquals(".")) {
                            et_goods_bulkss.setText("999.99")
                            et_goods_bulkss.setSelection(et_goods_bulkss.text.toString().length)
                        }
                    }
                }
                if (s.isNotEmpty()) {
                    /**输入三位数目**/
                    if (s.toString().toFloat() > 999 && !(s.toString().contains("."))) {
                        et_goods_bulkss.setText("999")
                        et_goods_bulkss.setSelection(et_goods_bulkss.text.toString().length)
                    }
                }


                EditTextTools.edit(s,et_goods_bulkss)
                if (s.isNotEmpty()) {
                    if (s.toString().toFloat() > 999.99) {
                        val str = s.toString()
                        if (str.contentEquals(".")) {
                            et_goods_bulkss.setText("999.99")
                            et_goods_bulkss.setSelection(et_goods_bulkss.text.toString().length)
                            return
                        }
                    }
                }
                if (s.isNotEmpty()) {
                    if (s.toString().toFloat() > 999 && !(s.toString().contains("."))) {
                        et_goods_bulkss.setText("999")
                        et_goods_bulkss.setSelection(et_goods_bulkss.text.toString().length)
                        return
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Tapping the shadow overlay closes the custom plate keyboard and hides the overlay
        // itself.
        findViewById<View>(R.id.view_shadows).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                keyboardUtil!!.hideKeyboard()
                findViewById<View>(R.id.view_shadows).visibility = View.GONE
            }

        })
        // Runs after the watchers are attached, so loaded weight and bulk values also pass through
        // the 999 cap when they are set into the fields.
        getDetail()

    }

    /**
     * Edit mode only. Loads an existing vehicle by the "id" intent extra and fills both the form
     * and the shared params, so that photos not uploaded again keep their stored server paths.
     */
    private fun getDetail() {
        // Without an "id" extra the screen stays in add mode with an empty form.
        if (!intent.hasExtra("id")) {
            return
        }
        var id =  intent.getStringExtra("id")
        val params = java.util.HashMap<String, String>()
        // The request body is the JSON object {"carId": id}, sent with the stored login token as a
        // header.
        params.put("carId", id)

        OkHttpUtils
                .postString()
                .url(Urls.info)
                .addHeader("token", SPTools.get(this, "token", "") as String)
                .content(Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        // The response is parsed as a `Result` wrapping one `CarsDetailBean`. A
                        // missing or empty carId means no vehicle was found, and the form is left
                        // unchanged.
                        val bean_result = Gson().fromJson<Result<CarsDetailBean>>(response, object : TypeToken<Result<CarsDetailBean>>() {}.type)
                        var item: CarsDetailBean = bean_result.data
                        if(item.carId == null || item.carId.length == 0){
                            return
                        }else{
                            // Removes the unit character from the weight and volume strings so
                            // that only the number is placed in the numeric fields. Example: "20吨"
                            // becomes "20".
                            item.carMaxWeightStr=item.carMaxWeightStr.replace("吨","")
                            item.carMaxBulkStr=item.carMaxBulkStr.replace("方","")
                            // Copying the carId into params is what lets the later `submitData`
                            // carry the id of the vehicle being edited.
                            getSaveParams().carId = item.carId

                            // Restores the dialog selection state, so step 1 validation passes
                            // without reopening the dialog.
                            length = item.carLengthName
                            status = item.carModelName
                            carLengthId = item.carLengthCode
                            carStatusId = item.carModelCode


                            // Existing photo paths are copied so that an unchanged slot still
                            // submits its server path. A delete button clears the matching field.
                            getSaveParams().driverPhotoPath=item.driverPhotoPath
                            getSaveParams().driverIdCardFront=item.driverIdCardFront
                            getSaveParams().driverIdCardReverse=item.driverIdCardReverse
                            getSaveParams().drivingLicencePath=item.drivingLicencePath
                            getSaveParams().drivingLicensePath=item.drivingLicensePath
                            getSaveParams().carPhotoPath=item.carPhotoPath

                            setTextTitle("修改")
                            et_carNums.setText(item.carNum)
                            // Shown as model/length, while the dialog commit writes length/model.
                            tv_car_statuss.setText(item.carModelName+"/"+item.carLengthName)
                            et_goods_bulkss.setText(item.carMaxBulkStr)
                            et_Dviver_names.setText(item.driverName)
                            et_idcods.setText(item.driverIdCard)
                            et_Driver_phones.setText(item.driverPhone)
                            et_goods_weighss.setText(item.carMaxWeightStr)
                            // For each stored photo, hides the placeholder, shows the image and
                            // its delete button, and loads the image from `Urls.fileHost` plus the
                            // relative path.
                            if (item.driverIdCardFront != null && !item.driverIdCardFront.isNullOrEmpty()) {
                                ll1s.visibility = View.GONE
                                iv1s.visibility = View.VISIBLE
                                btn_delete1s.visibility = View.VISIBLE
                                GlideApp.with(this@PublicTruckActivity).load(Urls.fileHost + item.driverIdCardFront).into(iv1s)
                            }
                            if (item.driverIdCardReverse != null && !item.driverIdCardReverse.isNullOrEmpty()) {
                                ll2s.visibility = View.GONE
                                iv2s.visibility = View.VISIBLE
                                btn_delete2s.visibility = View.VISIBLE
                                GlideApp.with(this@PublicTruckActivity).load(Urls.fileHost + item.driverIdCardReverse).into(iv2s)
                            }
                            if (item.drivingLicensePath != null && !item.drivingLicensePath.isNullOrEmpty()) {
                                ll3s.visibility = View.GONE
                                iv3s.visibility = View.VISIBLE
                                btn_delete3s.visibility = View.VISIBLE
                                GlideApp.with(this@PublicTruckActivity).load(Urls.fileHost + item.drivingLicensePath).into(iv3s)
                            }

                            if (item.drivingLicencePath != null && !item.drivingLicencePath.isNullOrEmpty()) {
                                ll4s.visibility = View.GONE
                                iv4s.visibility = View.VISIBLE
                                btn_delete4s.visibility = View.VISIBLE
                                GlideApp.with(this@PublicTruckActivity).load(Urls.fileHost + item.drivingLicencePath).into(iv4s)
                            }

                            if (item.carPhotoPath != null && !item.carPhotoPath.isNullOrEmpty()) {
                                ll5s.visibility = View.GONE
                                iv5s.visibility = View.VISIBLE
                                btn_delete5s.visibility = View.VISIBLE
                                GlideApp.with(this@PublicTruckActivity).load(Urls.fileHost + item.carPhotoPath).into(iv5s)
                            }

                            if (item.driverPhotoPath != null && !item.driverPhotoPath.isNullOrEmpty()) {
                                ll6s.visibility = View.GONE
                                iv6s.visibility = View.VISIBLE
                                btn_delete6s.visibility = View.VISIBLE
                                GlideApp.with(this@PublicTruckActivity).load(Urls.fileHost + item.driverPhotoPath).into(iv6s)
                            }

                        }
                    }

                    // Load errors are ignored, which leaves the form in add-mode content with the
                    // default title.
                    override fun onError(call: Call?, e: Exception?, id: Int) {

                    }
                })

    }

    /**
     * Sets up the toolbar back button as "previous step". From step 1 it restores step 0's rows
     * and indicator, and from step 2 it restores step 1's. At step 0 it closes the screen after
     * hiding the soft input.
     */
    private fun initTitle() {
        tv_toolsbar_left.text = "返回"
        tv_toolsbar_left.visibility = View.VISIBLE
        tv_toolsbar_left.setOnClickListener {
            // Step 0 shows `ll_mores`, `Rl_1` and `Rl_2`, highlights the first indicator, and
            // resets both the back label and the commit label.
            if (count == 1) {
                ll_mores.visibility = View.VISIBLE
                Ll_first.visibility = View.GONE
                Rl_1.visibility = View.VISIBLE
                Rl_2.visibility = View.VISIBLE
                Rl_3.visibility = View.GONE
                Rl_4.visibility = View.GONE
                Rl_5.visibility = View.GONE
                Rl_6.visibility = View.GONE
                tv_toolsbar_left.text = "返回"
                count = 0
                tv_status_1.background = resources.getDrawable(R.drawable.bg_circle_shape_ff6633)
                tv_status_2.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                tv_status_3.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                iswhat.text = "下一步"
            } else if (count == 2) {
                count = 1
                ll_mores.visibility = View.GONE
                Ll_first.visibility = View.VISIBLE
                Rl_1.visibility = View.GONE
                Rl_2.visibility = View.GONE
                Rl_3.visibility = View.VISIBLE
                Rl_4.visibility = View.VISIBLE
                Rl_5.visibility = View.GONE
                Rl_6.visibility = View.GONE
                tv_status_1.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                tv_status_2.background = resources.getDrawable(R.drawable.bg_circle_shape_ff6633)
                tv_status_3.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                iswhat.text = "下一步"
            }else{
                hideSoftInput()
                finish()
            }

        }
        setTextTitle("新增车辆")
    }

    /**
     * The overlay is hidden on return and shown while paused. One case is coming back from the
     * image picker, where it is hidden again.
     */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.view_shadows).visibility=View.GONE
    }

    override fun onPause() {
        super.onPause()
        findViewById<View>(R.id.view_shadows).visibility=View.VISIBLE
    }

    private fun initView() {
        // A second watcher on the bulk field. Unlike the ones in `onCreate`, it returns right
        // after a cap is applied.
        findViewById<EditText>(R.id.et_goods_bulkss).addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                EditTextTools.edit(s,et_goods_bulkss)
                if (s!!.isNotEmpty()) {
                    /**输入两位小数**/
                    if (s.toString().toFloat() > 999.99) {
                        val str = s.toString()
                        if (str.contentEquals(".")) {
                            et_goods_bulkss.setText("999.99")
                            et_goods_bulkss.setSelection(et_goods_bulkss.text.toString().length)
                            return
                        }
                    }
                }
                if (s.isNotEmpty()) {
                    /**输入三位数目**/
                    if (s.toString().toFloat() > 999 && !(s.toString().contains("."))) {
                        et_goods_bulkss.setText("999")
                        et_goods_bulkss.setSelection(et_goods_bulkss.text.toString().length)
                        return
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Pre-fills the contact name and phone from values stored at login, using empty text when
        // none are stored.
        et_contact_names.setText(SPTools.get(this, "userName", "").toString())
        et_contact_phones.setText(SPTools.get(this, "loginTel", "").toString())
    }

    /**
     * Dispatches on the clicked view itself. Views not listed here do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            ll_car_statuss -> showDialog2()
            // For each photo slot, both the placeholder (`llNs`) and the image (`ivNs`) open the
            // picker limited to one image. A pick shows a local preview and uploads the file with
            // the slot's code. An empty or cancelled result leaves the slot unchanged.
            ll1s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        val file = File(resultList[0])
                        // The local preview appears before the upload finishes, so it can show an
                        // image whose server path is not yet in params, or never gets there if the
                        // upload fails.
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv1s)
                        upImage(file, code01)
                    }
                })
            }
            iv1s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv1s)
                        upImage(file, code01)
                    }
                })
            }
            // Delete also empties the slot's path in params, so the photo is removed on submit.
            btn_delete1s -> {
                getSaveParams().driverIdCardFront = ""
                btn_delete1s.visibility = View.GONE
                iv1s.visibility = View.GONE
                ll1s.visibility = View.VISIBLE
            }
            ll2s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        // Switches the slot from placeholder to preview and shows its delete
                        // button before the upload starts.
                        ll2s.visibility = View.GONE
                        iv2s.visibility = View.VISIBLE
                        btn_delete2s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv2s)
                        upImage(file, code02)
                    }
                })
            }
            iv2s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll2s.visibility = View.GONE
                        iv2s.visibility = View.VISIBLE
                        btn_delete2s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv2s)
                        upImage(file, code02)
                    }
                })
            }
            btn_delete2s -> {
                getSaveParams().driverIdCardReverse = ""
                btn_delete2s.visibility = View.GONE
                iv2s.visibility = View.GONE
                ll2s.visibility = View.VISIBLE
            }
            ll3s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll3s.visibility = View.GONE
                        iv3s.visibility = View.VISIBLE
                        btn_delete3s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv3s)
                        upImage(file, code03)
                    }
                })
            }
            iv3s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll3s.visibility = View.GONE
                        iv3s.visibility = View.VISIBLE
                        btn_delete3s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv3s)
                        upImage(file, code03)
                    }
                })
            }
            btn_delete3s -> {
                getSaveParams().drivingLicensePath = ""
                btn_delete3s.visibility = View.GONE
                iv3s.visibility = View.GONE
                ll3s.visibility = View.VISIBLE
            }
            ll4s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll4s.visibility = View.GONE
                        iv4s.visibility = View.VISIBLE
                        btn_delete4s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv4s)
                        upImage(file, code04)
                    }
                })
            }
            iv4s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll4s.visibility = View.GONE
                        iv4s.visibility = View.VISIBLE
                        btn_delete4s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv4s)
                        upImage(file, code04)
                    }
                })
            }
            btn_delete4s -> {
                getSaveParams().drivingLicencePath = ""
                btn_delete4s.visibility = View.GONE
                iv4s.visibility = View.GONE
                ll4s.visibility = View.VISIBLE
            }
            ll5s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll5s.visibility = View.GONE
                        iv5s.visibility = View.VISIBLE
                        btn_delete5s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv5s)
                        upImage(file, code05)
                    }
                })
            }
            iv5s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll5s.visibility = View.GONE
                        iv5s.visibility = View.VISIBLE
                        btn_delete5s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv5s)
                        upImage(file, code05)

                    }
                })
            }
            btn_delete5s -> {
                getSaveParams().carPhotoPath = ""
                btn_delete5s.visibility = View.GONE
                iv5s.visibility = View.GONE
                ll5s.visibility = View.VISIBLE
            }
            ll6s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll6s.visibility = View.GONE
                        iv6s.visibility = View.VISIBLE
                        btn_delete6s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv6s)
                        upImage(file, code06)
                    }
                })
            }
            iv6s -> {
                var config = PhotoConfigure()
                config.num = 1;
                PhotoWallActivity2.openImageSelecter(this, config, object : PhotoWallActivity2.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        if (resultList == null || resultList.isEmpty()) {
                            return
                        }
                        ll6s.visibility = View.GONE
                        iv6s.visibility = View.VISIBLE
                        btn_delete6s.visibility = View.VISIBLE
                        val file = File(resultList[0])
                        GlideApp.with(this@PublicTruckActivity).load(resultList[0]).into(iv6s)
                        upImage(file, code06)
                    }
                })
            }
            btn_delete6s -> {
                getSaveParams().driverPhotoPath = ""
                btn_delete6s.visibility = View.GONE
                iv6s.visibility = View.GONE
                ll6s.visibility = View.VISIBLE
            }
            // Single action button for all steps. It validates the current step, and on success
            // either moves forward (steps 0 and 1) or submits (step 2). Each failed check shows a
            // message and returns without changing the step.
            ll_commits -> {
                if (count == 0) {
                    if ("".equals(et_Dviver_names.text.toString())) {
                        toast("请输入司机姓名")
                        return
                    }
                    if ("".equals(et_idcods.text.toString())) {
                        toast("请输入身份证号")
                        return
                    }
                    // `IDCardValidate` returns an empty string for a valid number, so any
                    // non-empty result means the ID is rejected.
                    if (IDCardValidateUtils.IDCardValidate(et_idcods.text.toString()) != "") {
                        toast("请输入正确身份证号码")
                        return
                    }
                    if ("".equals(et_Driver_phones.text.toString())) {
                        toast("请输入司机手机号！")
                        return
                    }

                    if(!PhoneTools.isMobile(et_Driver_phones.text.toString())){
                        toast("请输入正确手机号")
                        return
                    }


                    // Enters step 1 by hiding the driver rows and showing the vehicle rows `Rl_3`
                    // and `Rl_4`, then moving the indicator highlight to the second dot.
                    ll_mores.visibility = View.GONE
                    Ll_first.visibility = View.VISIBLE
                    Rl_1.visibility = View.GONE
                    Rl_2.visibility = View.GONE
                    Rl_3.visibility = View.VISIBLE
                    Rl_4.visibility = View.VISIBLE
                    Rl_5.visibility = View.GONE
                    Rl_6.visibility = View.GONE

                    count = 1
                    tv_toolsbar_left.text = "修改上一步"
                    tv_status_1.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                    tv_status_2.background = resources.getDrawable(R.drawable.bg_circle_shape_ff6633)
                    tv_status_3.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                } else if (count == 1) {
                    if ("".equals(et_carNums.text.toString())) {
                        toast("请输入车牌号！")
                        return
                    }
                    // Plates shorter than 7 characters are rejected. Longer ones pass this check.
                    if (et_carNums.text.toString().length < 7) {
                        toast("请输入正确车牌号！")
                        return
                    }
                    // Both a length and a model must have been chosen, either in the dialog or
                    // loaded by `getDetail`.
                    if ("".equals(length) || "".equals(status)) {
                        toast("请选择车型/车长！")
                        return
                    }
                    if ("".equals(et_goods_weighss.text.toString())) {
                        toast("请输入载重！")
                        return
                    }
                    if ("".equals(et_goods_bulkss.text.toString())) {
                        toast("请输入载体！")
                        return
                    }
                    ll_mores.visibility = View.GONE
                    Ll_first.visibility = View.GONE
                    Rl_1.visibility = View.GONE
                    Rl_2.visibility = View.GONE
                    Rl_3.visibility = View.GONE
                    Rl_4.visibility = View.GONE
                    Rl_5.visibility = View.VISIBLE
                    Rl_6.visibility = View.VISIBLE
                    // The final button label depends only on whether an "isModify" extra is
                    // present, not on whether `getDetail` loaded a vehicle.
                    if (intent.hasExtra("isModify")) {
                        iswhat.text = "修改"
                    }else{
                        iswhat.text = "确定"
                    }
                    count = 2
                    tv_toolsbar_left.text = "修改上一步"
                    tv_status_1.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                    tv_status_2.background = resources.getDrawable(R.drawable.bg_circle_shape_666666)
                    tv_status_3.background = resources.getDrawable(R.drawable.bg_circle_shape_ff6633)
                }else if(count == 2){
                    // Of the six photo slots, only the driver photo (slot 6) is required. The
                    // other paths are sent as they stand, possibly empty.
                    if(params.driverPhotoPath==null||params.driverPhotoPath.isNullOrEmpty()){
                        toast("未上传司机头像")
                        return
                    }
                 // Text fields are copied into params only here, at final submit, so edits made on
                 // earlier steps always reach the request. Weight and bulk are sent as the capped
                 // text, without units.
                 params.driverName = et_Dviver_names.text.toString()
                    params.driverIdCard = et_idcods.text.toString()
                    params.driverPhone = et_Driver_phones.text.toString()
                    params.carNum = et_carNums.text.toString()
                    params.carMaxWeight = et_goods_weighss.text.toString()
                    params.carMaxBulk = et_goods_bulkss.text.toString()
                    params.carLengthCode = carLengthId
                    params.carLengthName = length
                    params.carModelCode = carStatusId
                    params.carModelName = status
                    submitData()
                }
            }
        }

    }

    /**
     * Only successful results are handled, and `data` must then be non-null because of `data!!`.
     * Request code 100 fills the departure region and 101 the arrival region, each with names and
     * codes. Any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    tv_departs.setTextColor(ContextCompat.getColor(this, R.color.color_66))
                    tv_departs.text = data!!.getStringExtra("name").toString()
                    province1 = data.getStringExtra("province").toString()
                    city1 = data.getStringExtra("city").toString()
                    area1 = data.getStringExtra("area").toString()
                    provinceCode1 = data.getStringExtra("provinceCode").toString()
                    cityCode1 = data.getStringExtra("cityCode").toString()
                    areaCode1 = data.getStringExtra("areaCode").toString()
                }
                101 -> {
                    tv_arrives.setTextColor(ContextCompat.getColor(this, R.color.color_66))
                    tv_arrives.text = data!!.getStringExtra("name").toString()
                    province2 = data.getStringExtra("province").toString()
                    city2 = data.getStringExtra("city").toString()
                    area2 = data.getStringExtra("area").toString()
                    provinceCode2 = data.getStringExtra("provinceCode").toString()
                    cityCode2 = data.getStringExtra("cityCode").toString()
                    areaCode2 = data.getStringExtra("areaCode").toString()
                }
            }
        }
    }

    /**
     * Opens the length/model picker. Each grid allows a single selection: tapping clears every
     * `isSelect` flag and sets the tapped one, then records its id and name. New adapters wrap the
     * same lists each time, so an earlier selection stays highlighted when the dialog reopens.
     */
    private fun showDialog2() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_publish, null)
        val dialog = showDialog(dialogView)
        adapterGv1 = DialogGridAdapter(list2, this)
        adapterGv2 = DialogGridAdapter(list3, this)
        dialogView.findViewById<NonScrollGridView>(R.id.gv1).adapter = adapterGv1
        dialogView.findViewById<NonScrollGridView>(R.id.gv2).adapter = adapterGv2
        dialogView.findViewById<NonScrollGridView>(R.id.gv1).setOnItemClickListener { parent, view, position, id ->
            carLengthId = list2[position].id
            for (i in 0 until list2.size) {
                list2[i].isSelect = false
            }
            list2[position].isSelect = true
            adapterGv1!!.notifyDataSetChanged()
            length = list2[position].name
        }

        dialogView.findViewById<NonScrollGridView>(R.id.gv2).setOnItemClickListener { parent, view, position, id ->
            carStatusId = list3[position].id
            for (i in 0 until list3.size) {
                list3[i].isSelect = false
            }
            list3[position].isSelect = true
            adapterGv2!!.notifyDataSetChanged()
            status = list3[position].name
        }
        dialog.show()
        findViewById<View>(R.id.view_shadows).visibility=View.VISIBLE
        dialogView.findViewById<ImageView>(R.id.iv_delete2).setOnClickListener { dialog.dismiss() }
        // Confirming writes whichever names are set. Example: length "A" and model "B" give "A/B".
        // If only length "A" is set, just "A" is shown. Closing with the X keeps the chosen values
        // but does not update the label.
        dialogView.findViewById<LinearLayout>(R.id.ll_commit).setOnClickListener {
            if ("".equals(status)) {
                tv_car_statuss.text = length
            } else if ("".equals(length)) {
                tv_car_statuss.text = status
            } else {
                tv_car_statuss.text = "$length/$status"
            }
            tv_car_statuss.setTextColor(ContextCompat.getColor(this, R.color.color_66))
            dialog.dismiss()
        }

        // Every way of closing the dialog hides the overlay that was shown when it opened.
        dialog.setOnDismissListener {
            findViewById<View>(R.id.view_shadows).visibility=View.GONE
        }



    }

    /**
     * 车辆属性获取
     */
    fun net_get_CodeForObject() {
        // Uses a plain `OkHttpClient` rather than `OkHttpUtils`, so the callbacks run off the main
        // thread. The lists are only appended to, not cleared, so each call adds to what is
        // already there.
        OkHttpClient().newCall(
                Request.Builder()
                        .get()
                        .url("http://203.0.113.10/organ/sys/sysCode/listByParentCodeForObject?parentCodeValue=400105&loadAll=1")
                        .build())
                .enqueue(
                        object : Callback {
                            // On failure nothing is reported, and the option lists stay empty, so
                            // the dialog grids show nothing.
                            override fun onFailure(call: Call, e: IOException) {
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The envelope fields are read with `optString`, so missing keys
                                // become empty strings. The "data" string is then deserialized on
                                // its own as `CodeForObjectBean`.
                                val string = response.body()!!.string()
                                val jsonObject = JSONObject(string)
                                val bean_base = BaseBean()
                                bean_base.code = jsonObject.optString("code");
                                bean_base.msg = jsonObject.optString("msg")
                                bean_base.message = jsonObject.optString("message")
                                bean_base.data = jsonObject.optString("data")
                                val bean_codeForObject = Gson().fromJson<CodeForObjectBean>(bean_base.data, object : TypeToken<CodeForObjectBean>() {}.type)
                                // Each group is converted into `GoodsSelectBean` entries holding
                                // the code name and the id as a string. The three groups go to
                                // `list1`, `list2` (lengths) and `list3` (models) in that order.
                                for (index in 0 until bean_codeForObject.`_$40010503`.size) {
                                    var bean = GoodsSelectBean()
                                    bean.name = bean_codeForObject.`_$40010503`[index].codeName
                                    bean.id =  bean_codeForObject.`_$40010503`[index].id.toString()
                                    list1.add(bean)
                                }
                                for (index in 0 until bean_codeForObject.`_$40010502`.size) {
                                    var bean = GoodsSelectBean()
                                    bean.name = bean_codeForObject.`_$40010502`[index].codeName
                                    bean.id =  bean_codeForObject.`_$40010502`[index].id.toString()
                                    list2.add(bean)
                                }
                                for (index in 0 until bean_codeForObject.`_$40010501`.size) {
                                    var bean = GoodsSelectBean()
                                    bean.name = bean_codeForObject.`_$40010501`[index].codeName
                                    bean.id =  bean_codeForObject.`_$40010501`[index].id.toString()
                                    list3.add(bean)
                                }
                            }

                        }
                )
    }


    /**
     * Uploads one image as multipart form data and, on success, records the server path in the
     * params field chosen by `keyCode`. The form fields sent are thumbnail "1", `orgId` from the
     * stored "dnid" value, and `moduleName` "car".
     */
    fun upImage(file: File, keyCode: Int) {
        OkHttpUtils
                .post()
                .addFile("file", file.name, file)
                .url(Urls.file_upload_url)
                .addParams("thumbnail", "1")
                .addParams("orgId", SPTools.get(this, "dnid", "") as String)
                .addParams("moduleName", "car")
                .addHeader("token", "")
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        // Only code "200" is accepted. Any other code returns early, leaving
                        // params with its previous path for that slot.
                        var resultFile: ResultFile = ResultFile.expnadData(response)
                        Log.i("onResponse", response)
                        if (resultFile.code == "200") {
                            iv1s.visibility = View.VISIBLE
                        } else return
                        // Takes the `accessPath` of the first result entry. A `keyCode` matching
                        // none of the six tags stores nothing.
                        if (keyCode == this@PublicTruckActivity.code01) {
                            getSaveParams().driverIdCardFront = resultFile.results[0].accessPath
                        } else if (keyCode == this@PublicTruckActivity.code02) {
                            getSaveParams().driverIdCardReverse = resultFile.results[0].accessPath
                        } else if (keyCode == this@PublicTruckActivity.code03) {
                            getSaveParams().drivingLicensePath = resultFile.results[0].accessPath
                        } else if (keyCode == this@PublicTruckActivity.code04) {
                            getSaveParams().drivingLicencePath = resultFile.results[0].accessPath
                        } else if (keyCode == this@PublicTruckActivity.code05) {
                            getSaveParams().carPhotoPath = resultFile.results[0].accessPath
                        } else if (keyCode == this@PublicTruckActivity.code06) {
                            getSaveParams().driverPhotoPath = resultFile.results[0].accessPath
                        }
                    }

                    // Upload errors are only logged, and the slot's params field keeps its
                    // previous value.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        Log.i("onError", e?.message)
                        e?.printStackTrace()
                    }

                })
    }

    /**
     * Serializes the whole shared params object to JSON and posts it with the stored token. The
     * same call is used for both add and edit, with the carId set by `getDetail` included when
     * editing.
     */
    fun submitData() {
        val json = Gson().toJson(params)
        Log.i("params",json)
        OkHttpUtils
                .postString()
                .url(Urls.newCars)
                .addHeader("token", SPTools.get(this, "token", "") as String?)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        Log.i("onResponse", response)
                        val data = Result.getData(response);
                        // On code "200" it shows a success toast, raises `isChanged` and closes
                        // the screen. Any other code, or a network error, leaves the user on step
                        // 2 with no message.
                        if (data.code == "200") {
                            ll_commits.isClickable = true
                            ToastUtil.showToast(this@PublicTruckActivity, "操作成功")
                            isChanged = true
                            finish()
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        e?.printStackTrace()
                    }

                })

    }

    companion object {
        /**
         * Process-wide flag set to true after a successful save. Nothing in this class resets it
         * to false.
         */
        var isChanged = false
    }

    /**
     * Returns the live params object, so callers change the request in place.
     */
    fun getSaveParams(): SaveOrUpdateParams {
        return params
    }

    /**
     * Replaces the shared request object. Later uploads, deletes and the final submit all act on
     * the new instance.
     */
    fun setParams(params: SaveOrUpdateParams) {
        this.params = params
    }
}
