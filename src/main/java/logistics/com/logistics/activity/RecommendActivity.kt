/*
 * Lists the goods sources the server recommends for one of my car sources, named by the
 * "sourceCarId" extra (PublishCarActivity opens it right after publishing, MyCarsFragment1 from a
 * row). The whole list comes from Urls.recommendSourceGoodsBySourceCarId in one reply, and tapping
 * a row opens that goods source's details by sourceGoodsId.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_recommend.*
import logistics.com.logistics.R
import logistics.com.logistics.activity.tab2.GoodsDetailsActivity
import logistics.com.logistics.adapter.RecommendApdater
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.Recommendbean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls

class RecommendActivity : BaseActivity() {

    /**
     * Changed in place, because the adapter was built around this instance.
     */
    private var mData = ArrayList<Recommendbean>()

    private var mAdapter: RecommendApdater? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        setLeftBtn(true)
        setTextTitle("推荐货源")
        mAdapter = RecommendApdater(this, mData)
        lv.adapter = mAdapter
        lv.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(this@RecommendActivity, GoodsDetailsActivity::class.java)
            intent.putExtra("sourceGoodsId", mData[position].sourceGoodsId)
            startActivity(intent)
        }
        net_list()
    }

    /**
     * 推荐货源
     */
    fun net_list() {
        val map = HashMap<String, String>()
        map.put("sourceCarId", intent.getStringExtra("sourceCarId") ?: "")
        NetTools.net(map, Urls.recommendSourceGoodsBySourceCarId, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // An empty data string parses to null and leaves the list empty.
                val list = Gson().fromJson<ArrayList<Recommendbean>?>(bean.data, object : TypeToken<ArrayList<Recommendbean>>() {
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
