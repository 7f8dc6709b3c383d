/*
 * Lists the car sources the server recommends for one of my goods sources, named by the
 * "sourceGoodsId" extra (opened from MyGoodsFragment1). The whole list comes from
 * Urls.recommendSourceCarBySourceGoodsId in one reply. Tapping a row opens that car source's
 * details by sourceCarId; a row's call icon asks for confirmation and CALL_PHONE before dialling,
 * as the other car lists do.
 */
package logistics.com.logistics.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_recommend.*
import logistics.com.logistics.R
import logistics.com.logistics.activity.tab3.CarDetailsActivity
import logistics.com.logistics.adapter.CarsAdapter
import logistics.com.logistics.adapter.RecommendCarsApdater
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.RecommendCarsbean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls

class RecommendCarsActivity : BaseActivity() {

    /**
     * Changed in place, because the adapter was built around this instance.
     */
    private var mData = ArrayList<RecommendCarsbean>()

    private var mAdapter: RecommendCarsApdater? = null

    var rxPermissions: RxPermissions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        setLeftBtn(true)
        setTextTitle("推荐车源")
        initView()
        net_list()
    }

    @SuppressLint("MissingPermission")
    private fun initView() {
        rxPermissions = RxPermissions(this)
        mAdapter = RecommendCarsApdater(this, mData)
        lv.adapter = mAdapter
        lv.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(this@RecommendCarsActivity, CarDetailsActivity::class.java)
            intent.putExtra("sourceCarId", mData[position].sourceCarId)
            startActivity(intent)
        }
        // The adapter calls this listener without a null check, so it is set before any row shows.
        mAdapter!!.setOnCallLisenter(object : CarsAdapter.OnCallLisener {
            override fun OnCallLisenter(phone: String) {
                if (checkStatus(this@RecommendCarsActivity)) {
                    val view = LayoutInflater.from(this@RecommendCarsActivity).inflate(R.layout.dialog_ios, null)
                    val dialog = showCenterDialog(view)
                    view_shadow.visibility = View.VISIBLE
                    (view.findViewById<View>(R.id.tv_content) as TextView).text = phone
                    val tvCancel = view.findViewById<View>(R.id.tv_cancel) as TextView
                    val tvSure = view.findViewById<View>(R.id.tv_sure) as TextView
                    tvCancel.text = "取消"
                    tvSure.text = "呼叫"
                    dialog.show()
                    tvCancel.setOnClickListener { dialog.dismiss() }
                    tvSure.setOnClickListener {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
                        rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE).subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.name == Manifest.permission.CALL_PHONE && permission.granted) {
                                    startActivity(intent)
                                }
                            }
                        })
                    }
                    // Every way the dialog closes hides the overlay again.
                    dialog.setOnDismissListener { view_shadow.visibility = View.GONE }
                }
            }
        })
    }

    /**
     * 推荐车源
     */
    fun net_list() {
        val map = HashMap<String, String>()
        map.put("sourceGoodsId", intent.getStringExtra("sourceGoodsId") ?: "")
        NetTools.net(map, Urls.recommendSourceCarBySourceGoodsId, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // An empty data string parses to null and leaves the list empty.
                val list = Gson().fromJson<ArrayList<RecommendCarsbean>?>(bean.data, object : TypeToken<ArrayList<RecommendCarsbean>>() {
                }.type)
                mData.clear()
                if (list != null) {
                    mData.addAll(list)
                }
                Tv_null.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }
}
