/*
 * Shows one driver's profile, vehicle and route lines, loaded from the server by the userId extra
 * in the launching intent. onCreate reads that extra, builds the adapters in initView, then calls
 * net_detail. The callback of net_detail fills the views and two lists: mData holds the photo URLs
 * for the grid and mDatas holds the route lines for the list. Both adapters hold those same list
 * objects, so the callback edits the lists in place and notifies the adapters instead of replacing
 * the lists. Inviting the driver posts the carId and then runs net_detail again to refresh the
 * screen.
 */
package logistics.com.logistics.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cyf.cyfimageselector.ui.PhotoPreviewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_driver_details.*

import logistics.com.logistics.R
import logistics.com.logistics.adapter.CorGridAdapter
import logistics.com.logistics.adapter.Lv_Adapter_Corporrate
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CorporateDetailBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.tools.isEmptyUtils

import org.jetbrains.anko.onClick

/**
 * Screen with a title, a back button and a scrollable detail layout; its adapters and lists are
 * created once and reused on every reload.
 */
class DriverDetailsActivity : BaseActivity() {

    var adapter: CorGridAdapter? = null
    var lv_Adapter_Corporrate: Lv_Adapter_Corporrate? = null
    /**
     * Created in onCreate so it exists before the call button asks for CALL_PHONE.
     */
    var rxPermissions: RxPermissions? = null
    private var view1: View? = null
    /**
     * Set from the intent in onCreate before net_detail runs, because the request sends it.
     */
    private var userId: String = ""
    /**
     * Full image URLs, built as the file host plus a path, shown by the grid; a load puts at most
     * the single car photo here.
     */
    var mData = arrayListOf<String>()
    /**
     * Route lines shown in Lv_Address; net_detail appends to this list, so a reload must clear it
     * first.
     */
    var mDatas = arrayListOf<CorporateDetailBean.lineInfos>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_details)
        setTextTitle("司机详细信息")
        userId = intent.getStringExtra("userId")
        rxPermissions = RxPermissions(this)
        setLeftBtn(true)
        initView()
        net_detail()
    }

    private fun initView() {
        Scroll_View.post {
            Scroll_View.fullScroll(ScrollView.FOCUS_DOWN)//滚动到底部
        }

        // The adapters receive the list instances themselves, which is why later code changes
        // mData and mDatas rather than assigning new lists.
        adapter = CorGridAdapter(mData, this)
        lv_Adapter_Corporrate = Lv_Adapter_Corporrate(mDatas, this)
        gv.adapter = adapter
        Lv_Address.adapter = lv_Adapter_Corporrate

    }

    @SuppressLint("MissingPermission")
    fun net_detail() {
        val map = HashMap<String, String>()
        map.put("userId", userId)

        // The callback fills the screen from the parsed response and attaches the click listeners
        // again on each load, replacing the previous ones.
        NetTools.net(map, Urls.queryDriverAndLineInfo, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                val bean = Gson().fromJson<CorporateDetailBean>(bean.data,
                        object : TypeToken<CorporateDetailBean>() {}.type)
                tv_name.text = bean.driverName



                Glide.with(this@DriverDetailsActivity).load(Urls.fileHost + bean.driverPhotoPath).into(iv_head)
                tv1.text = bean.carModelName
                tv2.text = bean.carLengthName + "米"
                tv7.text = bean.carMaxWeight
                tv4.text = bean.driverName
                tv8.text = bean.carMaxBulk
                // The distance text comes from the launching intent, not from the response.
                tv_date.text = intent.getStringExtra("km")
                // The invite button shows only while invited is not the string "true".
                if (bean.invited == "true") {
                    tv_1.visibility = View.GONE
                } else {
                    tv_1.visibility = View.VISIBLE

                }
                tv_1.setOnClickListener {
                    val map = HashMap<String, String>()
                    map.put("carId", bean.carId)
                    NetTools.net(map, Urls.inviteDriverEnterEnterprise, this@DriverDetailsActivity, object : NetTools.MyCallBack {
                        override fun getData(bean: BaseBean) {
                            // Cleared here because the reload appends route lines to mDatas;
                            // without this step every line would appear twice.
                            mDatas.clear()
                            lv_Adapter_Corporrate!!.notifyDataSetChanged()
                            net_detail()
                        }
                    })

                }

                // Masks the middle four digits of numbers longer than ten characters, so
                // 13812345678 becomes 138****5678; for shorter numbers tv5 keeps its current text.
                if (bean.driverPhone.length > 10) {
                    val sbr = StringBuilder(bean.driverPhone)
                    sbr.replace(3, 7, "****")
                    tv5.text = sbr.toString()

                }
                mData.clear()

                // Only a non-empty car photo path adds a grid item, so the grid stays empty when
                // the car has no photo.
                if (!isEmptyUtils.issEmpty(bean.carPhotoPath)) {
                    mData.add(Urls.fileHost + bean.carPhotoPath)
                    adapter!!.notifyDataSetChanged()
                }

                mDatas.addAll(bean.lineInfos)
                lv_Adapter_Corporrate!!.notifyDataSetChanged()

                tv_leaderTele.onClick {

                    var view = LayoutInflater.from(this@DriverDetailsActivity).inflate(R.layout.dialog_ios, null)
                    var dialog = showCenterDialog(view)
                    view_shadow.visibility = View.VISIBLE
                    var tv_phone = view.findViewById<TextView>(R.id.tv_content1)
                    var tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
                    var tv_confirm = view.findViewById<TextView>(R.id.tv_sure)
                    tv_phone.text = bean.driverPhone
                    // When no number was entered, the dialog hides the call button and shows a
                    // notice instead.
                    if (bean.driverPhone == "") {
                        tv_confirm.visibility = View.GONE
                        tv_phone.text = "对方未录入手机号码"
                    }
                    tv_cancle.text = "取消"
                    tv_confirm.text = "呼叫"

                    dialog.show()
                    tv_cancle.setOnClickListener {
                        dialog.dismiss()
                        view_shadow.visibility = View.GONE
                    }
                    tv_confirm.setOnClickListener {
                        dialog.dismiss()
                        view_shadow.visibility = View.GONE
                        val data = Uri.parse("tel:" + bean.driverPhone)
                        val intent = Intent(Intent.ACTION_CALL, data)
                        // The call starts only after CALL_PHONE is granted; on a denial the dialog
                        // is already closed and no call is made.
                        rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE).subscribe { permission ->
                            if (permission.name == Manifest.permission.CALL_PHONE) {
                                if (permission.granted)
                                    startActivity(intent)
                            }

                        }


                    }

                }
                // Each pass sets the same grid click listener, which opens the preview at the
                // tapped position over mData.
                for (i in 0 until mData.size) {
                    gv.setOnItemClickListener { adapterView, view, position, l ->
                        PhotoPreviewActivity.openPhotoPreview(this@DriverDetailsActivity, position, 5   , 3, mData,
                                object : PhotoPreviewActivity.OnHanlderResultCallback {
                                    override fun onHanlderSuccess(resultList: List<String>) {

                                        // The preview's result list replaces the grid URLs in
                                        // place, so the adapter keeps the same list object.
                                        mData.clear()

                                        mData.addAll(resultList)
                                    }
                                })

                    }
                }
            }
        })

    }

}
