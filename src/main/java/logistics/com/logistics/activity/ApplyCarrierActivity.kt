/*
 * Shows the carrier applications for one goods or car listing in a two-way pull-to-refresh list
 * and lets the user call an applicant or choose one to create a carrier order. onCreate reads
 * which id the Intent carries and from it fixes the list URL, the adapter mode, the request id and
 * the order map, then loads page 0. net_goods_list fills the shared mData, either replacing it or
 * appending to it, and the adapter's row callbacks read rows from mData by position. Choosing a
 * row adds the counterpart id to map, and select posts that map to create the order.
 */
package logistics.com.logistics.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_apply_carrier.*

import logistics.com.logistics.R
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity
import logistics.com.logistics.activity.tab2.PublishGoodsActivity
import logistics.com.logistics.activity.tab3.CarDetailsActivity
import logistics.com.logistics.activity.tab4.MyCarsActivity
import logistics.com.logistics.activity.tab4.MyGoodsActivity
import logistics.com.logistics.adapter.ReportListLvAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.GoodsSelectBean
import logistics.com.logistics.bean.MyGoodsBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls
import logistics.com.logistics.view.SwipeLayout

/**
 * The screen runs in one of two modes, fixed in onCreate by whether the Intent has sourceGoodsId;
 * every later branch repeats that test or checks id_key.
 */
class ApplyCarrierActivity : BaseActivity() {

    /**
     * Zero-based page number sent with each list request; pull-down resets it to 0 and each
     * pull-up adds 1.
     */
    private var pageIndex: Int = 0

    private var mAdapter: ReportListLvAdapter? = null

    /**
     * Backing list shared with the adapter; row callbacks index into it by position, so it must
     * match what the adapter shows.
     */
    private var mData = ArrayList<MyGoodsBean>()

    private var list4 = arrayListOf<GoodsSelectBean>()//九宫格数据源

    /**
     * True means the next list response replaces mData, false means it is appended; each response
     * sets it back to true.
     */
    private var refresh: Boolean = true

    private var view1: View? = null

    /**
     * List endpoint for the current mode, used by every net_goods_list call.
     */
    private var url = ""

    /**
     * Name of the request parameter for the listing id: sourceGoodsId or sourceCarId, with
     * id_value as its value.
     */
    private var id_key = ""

    private var id_value = ""

    /**
     * Order request body: onCreate puts this listing's id and orderType, onNoRead adds the chosen
     * row's counterpart id, and select sends it.
     */
    var map = hashMapOf<String, String>()//申请承运的map

    var rxPermissions: RxPermissions? = null

    /**
     * initListener must run after the branch below assigns mAdapter, because it throws when the
     * adapter is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_carrier)
        setTextTitle("申请列表")
        setLeftBtn(true)

        rxPermissions = RxPermissions(this)

        // With sourceGoodsId the rows are cars that applied (orderType 1); otherwise the Intent
        // must carry sourceCarId and the rows are goods (orderType 2).
        if (intent.hasExtra("sourceGoodsId")) {//货申请承运
            url = Urls.apply_carrier
            mAdapter = ReportListLvAdapter(this@ApplyCarrierActivity, mData, 1)
            id_key = "sourceGoodsId"
            id_value = intent.getStringExtra("sourceGoodsId")
            map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId"))
            map.put("orderType", "1")//货源
        } else {//车申请承运
            url = Urls.apply_carrier_car
            mAdapter = ReportListLvAdapter(this@ApplyCarrierActivity, mData, 2)
            id_key = "sourceCarId"
            id_value = intent.getStringExtra("sourceCarId")
            map.put("sourceCarId", intent.getStringExtra("sourceCarId"))
            map.put("orderType", "2")//车源
        }

        // The first load runs with pageIndex 0 and refresh true, so it replaces the empty list.
        net_goods_list()
        ry.setAdapter(mAdapter)
        ry.setMode(PullToRefreshBase.Mode.BOTH)//两端都能刷新
        ry.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {

                // Resetting the page before the request makes pull-down fetch page 0 again and
                // replace the list.
                pageIndex = 0
                net_goods_list()
                refresh = true
                // The spinner is ended after a fixed 500 ms, whether or not the response has
                // arrived.
                ry.postDelayed(Runnable {
                    ry.onRefreshComplete()
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                pageIndex++
                net_goods_list()
                // Set after the request is sent, so that this pull's response is appended to
                // mData.
                refresh = false
                ry.postDelayed(Runnable {
                    ry.onRefreshComplete()
                }, 500)
            }
        })

        ry.setOnItemClickListener { _, _, _, _ ->


        }

        initListener()
    }

    /**
     * Reloads the list on return when any of the three detail or publish screens flags a change.
     * Each branch clears PublishGoodsActivity's flag only.
     */
    override fun onResume() {
        super.onResume()
        if (PublishGoodsActivity.isChanged) {
            net_goods_list()
            PublishGoodsActivity.isChanged = false
        }
        if (CarDetailsActivity.isChanged) {
            net_goods_list()
            PublishGoodsActivity.isChanged = false
        }
        if (GoodsDetailsActivity.isChanged) {
            net_goods_list()
            PublishGoodsActivity.isChanged = false
        }

    }

    private fun initListener() {
        if (mAdapter == null) {

            throw NullPointerException()
        }
        mAdapter!!.onItemClickListener = object : ReportListLvAdapter.OnItemClickListener {

            override fun onOpen(layout: SwipeLayout) {///////////////////////////打开
                ToastUtil.showToast(this@ApplyCarrierActivity, "打开")
            }

            override fun onClose(layout: SwipeLayout) {///////////////////////////关闭
                ToastUtil.showToast(this@ApplyCarrierActivity, "关闭")
            }

            override fun onSwiping(layout: SwipeLayout) {//////////////////////正在滑动
                ToastUtil.showToast(this@ApplyCarrierActivity, "正在移动")
            }

            override fun onStartOpen(layout: SwipeLayout) {/////////////////开始打开
                ToastUtil.showToast(this@ApplyCarrierActivity, "开始打开")
            }

            override fun onStartClose(layout: SwipeLayout) {///////////////////开始关闭
                ToastUtil.showToast(this@ApplyCarrierActivity, "开始关闭")
            }

            // Shows the row's contact phone in a confirm dialog; the call starts only if
            // CALL_PHONE is granted, and the dialog closes in either case.
            @SuppressLint("MissingPermission")
            override fun onpLacedTop(position: Int) {////////////////////电话
                var view = LayoutInflater.from(this@ApplyCarrierActivity).inflate(R.layout.dialog_ios, null)
                var dialog = showCenterDialog(view)

                // Overlay in this activity's layout, shown while the dialog is open and hidden
                // again by both buttons.
                var view1 = findViewById(R.id.view1) as View
                view1.visibility = View.VISIBLE

                var tv1 = view.findViewById(R.id.title) as TextView
                var tv2 = view.findViewById(R.id.tv_cancel) as TextView
                var tv3 = view.findViewById(R.id.tv_sure) as TextView

                var mbean = mData[position]
                tv1.text = mbean.contactPhone
                tv2.text = "取消"
                tv3.text = "呼叫"
                dialog.show()

                tv2.setOnClickListener {
                    dialog.dismiss()
                    view1.visibility = View.GONE
                }

                /********判断权限和打电话**********/
                tv3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var mbean = mData[position]
                        var uri = Uri.parse("tel:" + mbean.contactPhone)
                        var callIntent = Intent(Intent.ACTION_CALL, uri)

                        if (rxPermissions == null) throw NullPointerException()
                        // requestEach sends one Permission per requested name, so the name is
                        // checked along with the grant.
                        rxPermissions!!.requestEach(
                                Manifest.permission.CALL_PHONE)
                                .subscribe(object : Consumer<Permission> {
                                    override fun accept(permission: Permission) {
                                        if (permission.name == Manifest.permission.CALL_PHONE && permission.granted) {
                                            startActivity(callIntent)
                                        }
                                        dialog.dismiss()
                                        view1.visibility = View.GONE
                                    }
                                })


                    }
                })


            }

            // Adds the selected row's counterpart id to map, so the order links this listing with
            // the applicant, then asks for confirmation.
            override fun onNoRead(position: Int) {

                if (intent.hasExtra("sourceGoodsId")) {//货申请承运
                    map.put("sourceCarId", mData[position].sourceCarId)
                } else {
                    map.put("sourceGoodsId", mData[position].sourceGoodsId)
                }
                //创建承运订单
                var view = LayoutInflater.from(this@ApplyCarrierActivity).inflate(R.layout.dialog_ios, null)
                var dialog = showCenterDialog(view)

                var view1 = findViewById(R.id.view1) as View
                view1.visibility = View.VISIBLE

                var tv1 = view.findViewById(R.id.title) as TextView
                var tv2 = view.findViewById(R.id.tv_cancel) as TextView
                var tv3 = view.findViewById(R.id.tv_sure) as TextView

                var mbean = mData[position]
                var status = mbean.isPosition
                tv1.text = "确定选择"
                tv2.text = "取消"
                tv3.text = "选择"
                dialog.show()

                tv2.setOnClickListener {
                    dialog.dismiss()
                    view1.visibility = View.GONE
                }

                tv3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // select sends the order, then the list is reloaded and the dialog closed.
                        select()
                        net_goods_list()
                        dialog.dismiss()
                        view1.visibility = View.GONE
                    }
                })
            }

            // Opens the details of the applicant's car or goods and passes both ids with isApply
            // "1", then finishes this screen.
            override fun onItemClick(position: Int) {///////////////////////////跳转
                if (intent.hasExtra("sourceGoodsId")) {//货申请承运
                    var intent = Intent(this@ApplyCarrierActivity, CarDetailsActivity::class.java)
                    intent.putExtra("sourceCarId", mData[position].sourceCarId)
                    intent.putExtra("sourceGoodsId", this@ApplyCarrierActivity.intent.getStringExtra("sourceGoodsId"))
                    intent.putExtra("isApply", "1")
                    startActivity(intent)
                    finish()
                } else {//车申请承运
                    var intent = Intent(this@ApplyCarrierActivity, GoodsDetailsActivity::class.java)
                    intent.putExtra("sourceGoodsId", mData[position].sourceGoodsId)
                    intent.putExtra("ApplysourceCarId", this@ApplyCarrierActivity.intent.getStringExtra("sourceCarId"))//我的车原id
                    intent.putExtra("isApply", "1")
                    startActivity(intent)
                    finish()
                }

            }

            override fun onDelete(position: Int) {//////////////////删除按钮


            }
        }

        //九宫格
        // 9宫格数据源
        list4.add(GoodsSelectBean("1", false))
        list4.add(GoodsSelectBean("2", false))
        list4.add(GoodsSelectBean("3", false))
        list4.add(GoodsSelectBean("4", false))
        list4.add(GoodsSelectBean("5", false))
        list4.add(GoodsSelectBean("6", false))
        list4.add(GoodsSelectBean("7", false))
        list4.add(GoodsSelectBean("8", false))
        list4.add(GoodsSelectBean("9", false))
        list4.add(GoodsSelectBean("取消", false))
        list4.add(GoodsSelectBean("0", false))
        list4.add(GoodsSelectBean("确定", false))


    }

    /**
     * 申请承运返回
     */
    fun net_goods_list() {
        // This local map is separate from the map field, so paging values never go into the order
        // request.
        var map = hashMapOf<String, String>()
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", "20")
        // Example: on the third pull-up the request carries pageIndex 3, pageSize 20 and this
        // listing's id.
        map.put(id_key, id_value)


        NetTools.net(map, url, this@ApplyCarrierActivity, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {

                Log.e("apply_carrier", bean.toString())

                var gson = Gson()
                // Parses bean.data as a JSON array of MyGoodsBean; data stays null when nothing
                // can be parsed.
                var data: ArrayList<MyGoodsBean>? = gson.fromJson(bean.data, object : TypeToken<ArrayList<MyGoodsBean>>() {

                }.type)
                // The empty label is updated only on a replacing load: shown when bean.data is an
                // empty string, hidden otherwise.
                if (refresh) {
                    mData.clear()
                    if (bean.data == "") {
                        Tv_null.visibility = View.VISIBLE
                    } else {
                        Tv_null.visibility = View.GONE
                    }
                }
                // A page with no rows adds nothing, so pulling up past the end leaves the list
                // unchanged.
                if (data != null && data.size > 0) {
                    mData.addAll(data)
                }
                if (mAdapter == null) throw NullPointerException()
                mAdapter!!.notifyDataSetChanged()
                refresh = true
            }
        })

    }


    //创建承运信息
    fun select() {
        // Posts the map filled by onCreate and onNoRead to the order endpoint and shows the server
        // message.
        NetTools.net(map, Urls.create_order, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                ToastUtil.showToast(this@ApplyCarrierActivity, bean.message)
                // Returns to the user's goods list or car list, whichever one the mode came from,
                // with IsCreatOrder "yes".
                if (id_key == "sourceGoodsId") {/////////**如果是从我的货进来的**/
                    var intent = Intent(this@ApplyCarrierActivity, MyGoodsActivity::class.java)
                    intent.putExtra("IsCreatOrder", "yes")
                    startActivity(intent)
                } else {
                    var intent = Intent(this@ApplyCarrierActivity, MyCarsActivity::class.java)
                    intent.putExtra("IsCreatOrder", "yes")
                    startActivity(intent)
                }
                // This screen closes only after the order response arrives.
                finish()
            }
        })
    }
}
