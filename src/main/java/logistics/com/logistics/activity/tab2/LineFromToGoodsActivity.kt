/*
 * Lists goods for one route in a pull-to-refresh list. Each request fetches twenty items per page
 * from Urls.goods_list, using start and end area values taken from the launching intent. Pulling
 * down resets to page 0 and sets refresh, which makes the response replace the list. Pulling up
 * moves to the next page and appends the results. The shared pageIndex and refresh fields carry
 * this choice from the listener into net_list's callback, and tapping an item opens its details by
 * sourceGoodsId.
 */
package logistics.com.logistics.activity.tab2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import kotlinx.android.synthetic.main.activity_line_from_to_goods.*
import logistics.com.logistics.R
import logistics.com.logistics.adapter.GoodsAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.GoodsBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls

class LineFromToGoodsActivity : BaseActivity() {

    private var mAdapter: GoodsAdapter? = null

    /**
     * post页码
     */
    internal var pageIndex: Int = 0

    /**
     * 标识是否是刷新（true刷新；false加载更多）
     */
    internal var refresh = true

    /**
     * Changed in place and never replaced, because the adapter was built around this instance.
     */
    private var mData = ArrayList<GoodsBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_from_to_goods)
        setLeftBtn(true)
        setTextTitle("" + intent.getStringExtra("title"))
        initView()
        net_list()
    }

    private fun initView() {
        mAdapter = GoodsAdapter(this, mData)
        lv.setAdapter(mAdapter)
        lv.setMode(PullToRefreshBase.Mode.BOTH)
        lv.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                pageIndex = 0
                net_list()
                refresh = true
                // The spinner stops after a fixed 500 ms, whether or not the request has returned.
                lv.postDelayed(Runnable { lv.onRefreshComplete() }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // Pages are zero-based: the first pull up requests page 1, which follows the
                // initial page 0.
                pageIndex++
                net_list()
                refresh = false
                lv.postDelayed(Runnable { lv.onRefreshComplete() }, 500)
            }
        })

        lv.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(this@LineFromToGoodsActivity, GoodsDetailsActivity::class.java)
            // position counts a leading header row, so the first item arrives as position 1 and
            // maps to mData index 0.
            intent.putExtra("sourceGoodsId", mData.get(position - 1).sourceGoodsId)
            startActivity(intent)
        }
    }

    /**
     * 获取列表
     */
    fun net_list() {
        val map = HashMap<String, String>()
        // The start area is sent by name and by code, but the end area only by code.
        map.put("startAreaName", intent.getStringExtra("starName"))
        map.put("startAreaCode", intent.getStringExtra("starCode"))
        map.put("endAreaCode", intent.getStringExtra("endCode"))
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", "20")
        NetTools.net(map, Urls.goods_list, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                val list = Gson().fromJson<ArrayList<GoodsBean>?>(bean.data, object : TypeToken<ArrayList<GoodsBean>>() {
                }.type)
                // A refresh drops the old rows, and the empty-state text appears only when data is
                // exactly an empty string. A load-more keeps the existing rows.
                if (refresh) {
                    mData.clear()
                    if (bean.data == "") {
                        Tv_null.setVisibility(View.VISIBLE)
                    } else {
                        Tv_null.setVisibility(View.GONE)
                    }
                }

                // A null parse result adds nothing, so an empty later page leaves the list
                // unchanged.
                if (list != null) {
                    mData.addAll(list)
                }
                mAdapter!!.notifyDataSetChanged()
                // Follows the page asked for last, so a reply that comes while a later page is
                // still on its way does not make that page's reply replace the list.
                refresh = pageIndex == 0
            }
        })
    }
}
