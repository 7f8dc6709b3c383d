/*
 * Shows one cargo-source listing fetched from the server and lets the user call its contact, open
 * the issuing enterprise, preview its photos or, when opened from an application, create an order.
 * onCreate runs initData, initView and net_goods_detail in that order. initData reads
 * sourceGoodsId and marks matching local messages read, initView wires the listeners and builds
 * the photo adapter, and the request fills the views. The response also sets phoneNum,
 * enterpriseId, userId and imgsList, which the call dialog, the enterprise click and the photo
 * grid read later, so those actions only have real values once it has returned.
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
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyf.cyfimageselector.ui.PhotoPreviewActivity

import kotlinx.android.synthetic.main.activity_goods_details.*

import logistics.com.logistics.R
import logistics.com.logistics.activity.tab4.MyCarsActivity
import logistics.com.logistics.adapter.CorGridAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.GoodsDetailsBean
import logistics.com.logistics.bean.MyMsgReceiverBean
import logistics.com.logistics.tools.CityFromCodeGetName
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.tools.isEmptyUtils

import net.tsz.afinal.FinalDb

/**
 * 货源详情
 */
class GoodsDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Process-wide flag that select sets to true after an order is created; nothing here sets
         * it back to false.
         */
        var isChanged: Boolean = false
    }

    var rxPermissions: RxPermissions? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_details)
        // initData must run first because it copies sourceGoodsId from the intent and
        // net_goods_detail sends that id; with the order swapped the request would go out with an
        // empty id.
        initData()
        initView()
        net_goods_detail()
    }


    private var adapter: CorGridAdapter? = null//gv加载图片适配器
    private var isOrder: Boolean = false
    private var sourceGoodsId = ""
    private var enterpriseId = ""
    private var userId = ""

    @SuppressLint("MissingPermission")
    private fun initView() {
        setLeftBtn(true)
        setTextTitle("货源详情")
        rxPermissions = RxPermissions(this)
        // The adapter holds a reference to imgsList, which is still empty here; the response later
        // fills that same list object and changePhoto attaches the adapter to the grid.
        adapter = CorGridAdapter(imgsList, this)
        // Only the presence of the extra matters, not its value; when set, the response handler
        // skips bean.isMe().
        if (intent.hasExtra("isOrder")) {
            isOrder = true

        }
        if (intent.hasExtra("isApply")) {//带有isApply时显示选择按钮
            Btn_Select.visibility = View.VISIBLE
            Btn_Select.setOnClickListener {
                select()
            }
        }

        iv_call.setOnClickListener {
            val solidDialogIOS = LayoutInflater.from(this).inflate(R.layout.dialog_ios, null)
            val dialogIOS = showCenterDialog(solidDialogIOS)
            // Dialog_bg is looked up in the activity layout rather than in the dialog and serves
            // as a backdrop behind it; the cancel button hides it again.
            val Bg_dialog = findViewById(R.id.Dialog_bg) as View
            Bg_dialog.visibility = View.VISIBLE
            val tvInfo = solidDialogIOS.findViewById(R.id.content) as TextView
            val bhq = solidDialogIOS.findViewById(R.id.btn_cancel) as TextView
            val bqd = solidDialogIOS.findViewById(R.id.tv_sure) as TextView
            // phoneNum stays empty until net_goods_detail has returned, so a tap before then shows
            // and dials an empty number.
            tvInfo.text = phoneNum
            bhq.text = "取消"
            bqd.text = "呼叫"

            dialogIOS.show()
            bhq.setOnClickListener {
                dialogIOS.dismiss()
                Bg_dialog.visibility = View.GONE
            }
            bqd.setOnClickListener {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum))
                // requestEach emits one result per requested permission; the call intent is
                // started only when CALL_PHONE is granted, and a denial does nothing.
                rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE)
                        .subscribe { permission ->
                            //拨号权限通过后拨打电话
                            if (permission.name == Manifest.permission.CALL_PHONE && permission.granted) {
                                startActivity(intent)
                            }
                        }
            }
        }

        // enterpriseId and userId come from the detail response and are still empty strings if it
        // has not arrived.
        ll_01.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, CorporateDetailActivity::class.java)
            intent.putExtra("enterpriseId", enterpriseId)
            intent.putExtra("userId", userId)
            startActivity(intent)
        }

    }

    /**
     * 将与该货源相关的本地消息标记为已读
     */
    private fun initData() {
        if (intent.hasExtra("sourceGoodsId")) {
            sourceGoodsId = intent.getStringExtra("sourceGoodsId")
            val db = FinalDb.create(this)
            // The where clause doubles every single quote so the id stays inside one quoted
            // literal, e.g. a'b becomes 'a''b'.
            val titleBean_db = db.findAllByWhere(MyMsgReceiverBean::class.java, "sourceId='${sourceGoodsId.replace("'", "''")}'")
            for (i in 0 until titleBean_db.size) {
                // Each row is checked again against the exact id before isRead is set to "1" and
                // the row is written back on its own.
                if (sourceGoodsId == titleBean_db[i].sourceId) {
                    titleBean_db[i].isRead = "1"
                    db.update(titleBean_db[i])
                }
            }
        }
    }


    private fun changePhoto() {
        // Each grid tap opens PhotoPreviewActivity at the tapped position over imgsList, and the
        // preview callback replaces the list's contents with the list it returns.
        gv.adapter = adapter
        for (i in imgsList.indices) {
            gv.setOnItemClickListener { parent, view, position, id ->
                PhotoPreviewActivity.openPhotoPreview(this, position, 5, 3, imgsList, object : PhotoPreviewActivity.OnHanlderResultCallback {
                    override fun onHanlderSuccess(resultList: MutableList<String>?) {
                        imgsList.clear()
                        imgsList.addAll(resultList!!)
                    }

                })
            }
        }
    }

    private var phoneNum = ""
    private var imgsList = ArrayList<String>()
    private fun net_goods_detail() {
        val params = HashMap<String, String>()
        params.put("sourceGoodsId", sourceGoodsId)
        NetTools.net(params, Urls.goods_detail, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // Empty data is treated as a listing that no longer exists: the activity finishes
                // and a toast says the information has expired.
                if (isEmptyUtils.issEmpty(bean.data)) {
                    finish()
                    ToastUtil.showToast(this@GoodsDetailsActivity, "该条信息已失效！")
                    return
                }
                val mGson = Gson()

                // This local bean shadows the callback parameter, so from here on bean is the
                // parsed GoodsDetailsBean.
                var bean = mGson.fromJson<GoodsDetailsBean>(bean.data, object : TypeToken<GoodsDetailsBean>() {}.type)

                Glide.with(this@GoodsDetailsActivity).load(Urls.fileHost + bean.enterprisePhoto).into(iv_head)
                tv_corName.text = bean.enterpriseName
                tv_name.text = bean.releaseName
                tv_addr.text = bean.enterpriseAddr
                // Area codes are resolved by prefix. A two-character code gives one name, and a
                // four-character code gives the name for its first two characters plus the name
                // for the whole code. Any other length joins the names for the first two, the
                // first four and the full code with no separator, e.g. a six-character code
                // triggers three lookups.
                if (bean.startAreaCode.length == 2) {
                    tv_start.text = CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.startAreaCode)
                } else if (bean.startAreaCode.length == 4) {
                    tv_start.text =
                            (CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.startAreaCode.substring(0, 2)).toString()
                                    + CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.startAreaCode).toString()
                                    )
                } else {
                    tv_start.text =
                            (CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.startAreaCode.substring(0, 2)).toString()
                                    + CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.startAreaCode.substring(0, 4)).toString()
                                    + CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.startAreaCode).toString()
                                    )

                }
                // The end code follows the same prefix rules as the start code.
                if (bean.endAreaCode.length == 2) {
                    tv_end.text = CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.endAreaCode)
                } else if (bean.endAreaCode.length == 4) {
                    tv_end.text =
                            (CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.endAreaCode.substring(0, 2)).toString()
                                    + CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.endAreaCode).toString()
                                    )
                } else {
                    tv_end.text =
                            (CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.endAreaCode.substring(0, 2)).toString()
                                    + CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.endAreaCode.substring(0, 4)).toString()
                                    + CityFromCodeGetName.get(this@GoodsDetailsActivity,bean.endAreaCode).toString()
                                    )

                }
                tv_contact_name.text = bean.contactName
                tv_contact_phone.text = bean.contactPhone

                // Stored for the call dialog, which reads phoneNum each time it opens.
                phoneNum = bean.contactPhone//拿到需要的电话号码
                tv_money.text = bean.carriageStr
                tv_goods_status.text = bean.cargoTypeName


                // When both bounds are set, volume is shown as min-max with the unit 方. When
                // neither is set it is blank, and otherwise the one present bound is shown with
                // the unit, so min "3" and max "" gives "3方".
                if (bean.cargoBulkMaxStr != "" && bean.cargoBulkMinStr != "") {
                    tv_goods_Bulk.text = bean.cargoBulkMinStr+"-"+bean.cargoBulkMaxStr+"方"

                } else  if (bean.cargoBulkMaxStr == "" && bean.cargoBulkMinStr == "") {
                    tv_goods_Bulk.text = ""
                } else {
                    tv_goods_Bulk.text = bean.cargoBulkMinStr+bean.cargoBulkMaxStr+"方"
                }



                // Weight follows the same rules with the unit 吨, e.g. "10" and "20" give "10-20吨".
                if (bean.cargoWeightMaxStr != "" && bean.cargoWeightMinStr != "") {
                    tv_goods_weight.text = bean.cargoWeightMinStr+"-"+bean.cargoWeightMaxStr+"吨"
                } else if (bean.cargoWeightMaxStr == "" && bean.cargoWeightMinStr == "") {
                    tv_goods_weight.text = ""
                } else {
                    tv_goods_weight.text = bean.cargoWeightMinStr+bean.cargoWeightMaxStr+"吨"
                }


                // tv_go shows 是 when isTailAfter is 1; the vehicle, dates, remark, location, ids
                // and photos are filled in for every listing.
                if (bean.isTailAfter == 1) {
                    tv_go.text = "是"
                }
                run {
                    if (bean.carLengthNames != null) {
                        tv_car_status.text = bean.carLengthNames + "/" + bean.carModelNames
                    }

                    if (bean.isTailAfter == 1) {
                        tv_go.text = "是"
                    } else {
                        tv_go.text = "否"
                    }

                    tv_time1.text = bean.needTruckDateStr
                    tv_time2.text = bean.needAogDateStr
                    tv_remark.text = bean.descInfo
                    // An isPosition of "0" shows 是, and every other value, including null, shows
                    // 否.
                    if(bean.isPosition=="0"){
                        tv_isLocation.text="是"
                    }else{
                        tv_isLocation.text="否"
                    }

                    // Saved for the ll_01 click, which passes both to CorporateDetailActivity.
                    enterpriseId = bean.enterpriseId
                    userId = bean.oprUserId

                    // Each photo path is prefixed with Urls.fileHost and added to imgsList after
                    // its earlier contents are cleared, and then changePhoto attaches the grid
                    // adapter; with no photos the grid never gets an adapter.
                    if (bean.goodsPhotos != null && bean.goodsPhotos.size > 0) {
                        imgsList.clear()
                        Log.e("wyt", bean.goodsPhotos.size.toString())
                        for (i in bean.goodsPhotos.indices) {
                            imgsList.add(Urls.fileHost + bean.goodsPhotos[i])
                        }
                        changePhoto()
                    }
                    if (!isOrder) {
                        bean.isMe()
                    }
                }


            }

        })
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /*****
     * 提交选择，创建订单
     *
     */
    fun select() {
        // orderType is always sent as "2", together with the goods id and the ApplysourceCarId
        // extra from the launching screen.
        var map = HashMap<String, String>()
        map.put("orderType", "2")
        map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId"))
        map.put("sourceCarId", intent.getStringExtra("ApplysourceCarId"))
        NetTools.net(map, Urls.create_order, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // On response the server message is toasted, the select button is hidden and
                // isChanged is set, and then MyCarsActivity opens with IsCreatOrder set to "yes".
                ToastUtil.showToast(this@GoodsDetailsActivity, bean.message)
                Btn_Select.visibility = View.GONE
                isChanged = true
                val intent = Intent(this@GoodsDetailsActivity, MyCarsActivity::class.java)
                    intent.putExtra("IsCreatOrder","yes")
                startActivity(intent)

            }

        })
    }


}
