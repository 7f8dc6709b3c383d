/*
 * Shows one enterprise's detail screen. onCreate reads the enterpriseId extra, initView binds two
 * adapters to the shared lists mData and mDatas, and net_detail posts the id to the detail
 * endpoint. Its callback parses the reply with Gson, fills the text views, refills both lists and
 * notifies their adapters, then wires the two phone icons to a confirm dialog that dials only
 * after CALL_PHONE is granted. Tapping a photo opens a preview over mData, whose result replaces
 * mData's contents. initView must run before net_detail because the callback dereferences both
 * adapters with !!.
 */
package logistics.com.logistics.activity.tab2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.cyf.cyfimageselector.ui.PhotoPreviewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import logistics.com.logistics.R
import logistics.com.logistics.adapter.CorGridAdapter
import logistics.com.logistics.adapter.Lv_Adapter_Corporrate
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CorporateDetailBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.tools.WrapContentListView
import logistics.com.logistics.view.NonScrollGridView
import org.jetbrains.anko.onClick

class CorporateDetailActivity : BaseActivity() {
    /**
     * Grid adapter holding mData by reference, so changing that list and then calling
     * notifyDataSetChanged redraws the photo grid.
     */
    var adapter: CorGridAdapter? = null
    var lv_Adapter_Corporrate: Lv_Adapter_Corporrate? = null
    /**
     * Created in initView and used by both call buttons to ask for CALL_PHONE at tap time, not at
     * screen start.
     */
    var rxPermissions: RxPermissions? = null
    private var view1: View? = null
    private var enterpriseId = ""
    /**
     * Full photo URLs, each being Urls.fileHost followed by one photoList path; the grid adapter
     * and the photo preview both read this same list.
     */
    var mData = ArrayList<String>()
    /**
     * Line entries from the reply, shown through lv_Adapter_Corporrate.
     */
    var mDatas = ArrayList<CorporateDetailBean.lineInfos>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_corporate_detail)
        setTextTitle("企业信息")
        // Sent as the only request parameter in net_detail.
        enterpriseId = intent.getStringExtra("enterpriseId")
        setLeftBtn(true)
        // Must come before net_detail so the adapters and permission helper exist when the reply
        // arrives.
        initView()
        net_detail()
    }

    private fun initView() {
        rxPermissions = RxPermissions(this)
        adapter = CorGridAdapter(mData, this)
        lv_Adapter_Corporrate = Lv_Adapter_Corporrate(mDatas, this)
        // Both views are bound to the list objects held in fields, so later changes need only a
        // notify call, not a new adapter.
        val gv = findViewById(R.id.gv) as NonScrollGridView
        gv.setAdapter(adapter)
        val lv_address = findViewById(R.id.Lv_Address) as WrapContentListView
        lv_address.setAdapter(lv_Adapter_Corporrate)
    }

    /**
     * Builds a one-entry map with enterpriseId and passes it to NetTools.net; all screen filling
     * happens in getData once the reply comes back.
     */
    @SuppressLint("MissingPermission")
    fun net_detail() {
        val map = HashMap<String, String>()
        map["enterpriseId"] = enterpriseId
        NetTools.net(map, Urls.queryDetailedInfo, this, object : NetTools.MyCallBack {
            override fun getData(bean1: BaseBean?) {
                Log.e("wyt", bean1.toString())
                val type = object : TypeToken<CorporateDetailBean?>() {}.type
                // The reply's data field holds the JSON parsed into CorporateDetailBean; a null
                // bean1 throws here before any view is touched.
                val bean: CorporateDetailBean = Gson().fromJson(bean1!!.data, type)
                val tv0 = findViewById(R.id.tv0) as TextView
                tv0.text = bean.dnid.toString()
                val tv1 = findViewById(R.id.tv1) as TextView
                tv1.text = bean.enterpriseName
                val tv2 = findViewById(R.id.tv2) as TextView
                tv2.text = bean.registerAddr
                // A null or empty enterprise phone hides its call icon and leaves tv3 as the
                // layout set it; otherwise the icon shows and tv3 gets the number.
                if (bean.enterprisePhone == null || bean.enterprisePhone!!.length == 0) {
                    val tv_enmpriTele = findViewById(R.id.tv_enmpriTele) as ImageView
                    tv_enmpriTele.visibility = View.GONE
                } else {
                    val tv_enmpriTele = findViewById(R.id.tv_enmpriTele) as ImageView
                    tv_enmpriTele.visibility = View.VISIBLE
                    val tv3 = findViewById(R.id.tv3) as TextView
                    tv3.text = bean.enterprisePhone
                }
                val tv4 = findViewById(R.id.tv4) as TextView
                tv4.text = bean.leaderName
                val tv6 = findViewById(R.id.tv6) as TextView
                tv6.text = bean.leaderTele
                // Only status 2 gets the first label; every other value, including a missing one,
                // gets the second.
                if (bean.enterpriseStatus == 2) {
                    val tv5 = findViewById(R.id.tv5) as TextView
                    tv5.text = "已认证"
                } else {
                    val tv5 = findViewById(R.id.tv5) as TextView
                    tv5.text = "未认证"
                }
                // mData is emptied on each reply so repeat loads do not duplicate photos; the grid
                // is notified only when photoList has at least one entry.
                mData.clear()
                if (bean.photoList != null) {
                    if (bean.photoList!!.size > 0) {
                        for (i in bean.photoList!!.indices) {
                            // For photoList [p1, p2], mData becomes [fileHost + p1, fileHost +
                            // p2], in the same order.
                            mData.add(Urls.fileHost + bean.photoList!![i]) //联网后得到的图片url路径集合
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }
                // Unlike mData, mDatas is not cleared first, so its entries build up across
                // replies.
                mDatas.addAll(bean.lineInfos)
                lv_Adapter_Corporrate!!.notifyDataSetChanged()
                val tv_enmpriTele = findViewById(R.id.tv_enmpriTele) as ImageView
                // Each tap inflates a new dialog_ios view, shows it centred and shows view_shadow
                // behind it; both buttons dismiss the dialog and hide the shadow again.
                tv_enmpriTele.onClick {
                    val view = LayoutInflater.from(this@CorporateDetailActivity).inflate(R.layout.dialog_ios, null)
                    val dialog = showCenterDialog(view)
                    val view_shadow = findViewById(R.id.view_shadow) as View
                    view_shadow.visibility = View.VISIBLE
                    val tv1 = view.findViewById(R.id.tv1) as TextView
                    val tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
                    val tv_sure = view.findViewById(R.id.tv_sure) as TextView
                    tv1.text = bean.enterprisePhone
                    // Only an exact empty string swaps in the no-number message and hides the call
                    // button.
                    if (bean.enterprisePhone == "") {
                        tv_sure.visibility = View.GONE
                        tv1.text = "对方未录入电话号码"
                    }
                    tv_cancel.text = "取消"
                    tv_sure.text = "呼叫"
                    dialog.show()
                    tv_cancel.setOnClickListener {
                        dialog.dismiss()
                        val view_shadow = findViewById(R.id.view_shadow) as View
                        view_shadow.visibility = View.GONE
                    }
                    // requestEach emits one result per permission asked; the tel: intent starts
                    // only for a granted CALL_PHONE result, and a denial just leaves the dialog
                    // closed.
                    tv_sure.setOnClickListener {
                        dialog.dismiss()
                        val view_shadow = findViewById(R.id.view_shadow) as View
                        view_shadow.visibility = View.GONE

                        //将String转换成uri
                        val uri = Uri.parse("tel:" + bean.enterprisePhone)
                        //创建Intent
                        val it = Intent(Intent.ACTION_CALL, uri)
                        //检查权限
                        rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE)
                                .subscribe { permission ->
                                    if (permission!!.name == Manifest.permission.CALL_PHONE) {
                                        //授权成功
                                        if (permission.granted) {
                                            startActivity(it)
                                        }
                                    }
                                }
                    }
                }
                val tv_leaderTele = findViewById(R.id.tv_leaderTele) as ImageView
                // Same dialog flow as the enterprise icon, but this icon is never hidden, so an
                // empty leaderTele reaches the no-number branch in the dialog.
                tv_leaderTele.onClick {
                    val view = LayoutInflater.from(this@CorporateDetailActivity).inflate(R.layout.dialog_ios, null)
                    val dialog = showCenterDialog(view)
                    val view_shadow = findViewById(R.id.view_shadow) as View
                    view_shadow.visibility = View.VISIBLE
                    val tv1 = view.findViewById(R.id.tv1) as TextView
                    val tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
                    val tv_sure = view.findViewById(R.id.tv_sure) as TextView
                    tv1.text = bean.leaderTele
                    if (bean.leaderTele == "") {
                        tv_sure.visibility = View.GONE
                        tv1.text = "对方未录入手机号码"
                    }
                    tv_cancel.text = "取消"
                    tv_sure.text = "呼叫"
                    dialog.show()
                    tv_cancel.setOnClickListener {
                        dialog.dismiss()
                        // Reuses the view_shadow found when the dialog opened, rather than looking
                        // it up again.
                        view_shadow.visibility = View.GONE
                    }
                    tv_sure.setOnClickListener {
                        dialog.dismiss()
                        view_shadow.visibility = View.GONE

                        //将String转换成uri
                        val uri = Uri.parse("tel:" + bean.leaderTele)
                        //创建Intent
                        val it = Intent(Intent.ACTION_CALL, uri)
                        //检查权限
                        rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE)
                                .subscribe { permission ->
                                    if (permission!!.name == Manifest.permission.CALL_PHONE) {
                                        //授权成功
                                        if (permission.granted) {
                                            startActivity(it)
                                        }
                                    }
                                }
                    }
                }
                // The grid's listener is set only when mData has at least one URL; every pass
                // assigns the same listener, so the last assignment is the one left.
                var i = 0
                val len = mData.size
                while (i < len) {
                    val gv = findViewById(R.id.gv) as NonScrollGridView
                    gv.onItemClickListener = object : AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // Opens the preview at the tapped index over mData, with 5 and 3
                            // passed as they stand; on success the returned list replaces mData's
                            // contents in place.
                            PhotoPreviewActivity.openPhotoPreview(this@CorporateDetailActivity, position, 5, 3, mData, object : PhotoPreviewActivity.OnHanlderResultCallback {
                                override fun onHanlderSuccess(fileList: List<String>) {
                                    mData.clear()
                                    mData.addAll(fileList)
                                }
                            })
                        }
                    }
                    ++i
                }
            }
        })
    }
}
