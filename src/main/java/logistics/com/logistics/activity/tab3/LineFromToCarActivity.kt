/*
 * Shows a paged, pull-to-refresh list of cars for a route whose start name, start code and end
 * code come from the launching intent. net_list sends those values with pageIndex and a page size
 * of 20 to Urls.cars_list, parses the reply into CarsBean items, and then either replaces mData or
 * appends to it depending on refresh before CarsAdapter redraws. Pulling down resets to page 0 and
 * pulling up asks for the next page. Tapping a row opens CarDetailsActivity with that car's
 * sourceCarId. The adapter's call callback shows a confirm dialog and asks for CALL_PHONE before
 * dialling.
 */
package logistics.com.logistics.activity.tab3

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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

import kotlinx.android.synthetic.main.activity_line_from_to_car.*

import logistics.com.logistics.R
import logistics.com.logistics.adapter.CarsAdapter
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CarsBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls

class LineFromToCarActivity : BaseActivity() {

    private var mData = ArrayList<CarsBean>()

    private var mAdapter: CarsAdapter? = null

    /**
     * Zero-based page number sent with each request; the first load asks for page 0 and each
     * pull-up asks for the next page of 20.
     */
    var pageIndex = 0

    /**
     * True makes the next response replace mData and false makes it append; getData sets it back
     * to true after a response only while page 0 is the page asked for last.
     */
    var refresh = true

    var rxPermissions: RxPermissions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_from_to_car)

        setLeftBtn(true)
        // A missing title extra becomes the text "null" here rather than failing.
        setTextTitle("" + intent.getStringExtra("title"))

        initView()

        net_list()
    }

    @SuppressLint("MissingPermission")
    private fun initView() {
        rxPermissions = RxPermissions(this)

        mAdapter = CarsAdapter(this, mData)
        lvs.adapter = mAdapter
        // BOTH turns on pull-down, which reloads, and pull-up, which loads more.
        lvs.mode = PullToRefreshBase.Mode.BOTH
        lvs.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                pageIndex = 0
                net_list()
                // getData reads this flag only when it runs, not when the request is sent.
                refresh = true
                // The spinner is hidden after a fixed 500 ms, whether or not the request has
                // finished.
                lvs.postDelayed(object : Runnable {
                    override fun run() {
                        lvs.onRefreshComplete()
                    }
                }, 500)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                pageIndex += 1
                net_list()
                refresh = false
                lvs.postDelayed(object : Runnable {
                    override fun run() {
                        lvs.onRefreshComplete()
                    }
                }, 500)
            }
        })

        lvs.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(this, CarDetailsActivity::class.java)
            // the list header occupies position 0
            val bean = mData.get(position - 1)
            intent.putExtra("sourceCarId",bean.sourceCarId)
            startActivity(intent)
        }

        mAdapter!!.setOnCallLisenter(object : CarsAdapter.OnCallLisener {
            override fun OnCallLisenter(phone: String) {
                // The dialog appears only when checkStatus passes for this activity; otherwise
                // tapping call does nothing.
                if (checkStatus(this@LineFromToCarActivity)) {
                    var view = LayoutInflater.from(this@LineFromToCarActivity).inflate(R.layout.dialog_ios, null)
                    var dialog = showCenterDialog(view)
                    // This dimming overlay belongs to the activity layout, not the dialog, so each
                    // way the dialog can close must hide it again.
                    var viewShadow = findViewById<View>(R.id.view_shadow)
                    viewShadow.visibility = View.VISIBLE

                    var tvContent = view.findViewById<TextView>(R.id.tv_content)
                    var tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                    var tvSure = view.findViewById<TextView>(R.id.tv_sure)

                    tvContent.text = phone
                    tvCancel.text = "取消"
                    tvSure.text = "呼叫"

                    dialog.show()
                    tvCancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                            viewShadow.visibility = View.GONE
                        }
                    })

                    tvSure.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // ACTION_CALL dials straight away without opening the dialer, which is
                            // why CALL_PHONE must be granted first.
                            var intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
                            // requestEach emits one Permission per requested name; the call starts
                            // only on a grant, and a denial leaves the dialog open.
                            rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE).subscribe(object : Consumer<Permission> {
                                override fun accept(permission: Permission) {
                                    if (permission.name.equals(Manifest.permission.CALL_PHONE)) {
                                        if (permission.granted) {
                                            startActivity(intent)
                                        }
                                    }
                                }
                            })
                        }
                    })

                    viewShadow.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            viewShadow.visibility = View.GONE
                        }
                    })

                    // This also covers closing by back press or by touching outside the dialog, so
                    // the overlay is not left showing.
                    dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialogInterface: DialogInterface?) {
                            viewShadow.visibility = View.GONE
                        }
                    })
                }
            }
        })
    }

    //获取数据
    fun net_list() {
        var map = HashMap<String, String>()
        // The extra keys "starName" and "starCode" must match the spelling the sender uses.
        var startName = intent.getStringExtra("starName")
        map.put("startAreaName", startName)
        var startCode = intent.getStringExtra("starCode")
        map.put("startAreaCode", startCode)
        var endCode = intent.getStringExtra("endCode")
        map.put("endAreaCode", endCode)
        map.put("pageIndex", "" + pageIndex)
        map.put("pageSize", "20")

        NetTools.net(map, Urls.cars_list, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // Gson returns null for empty data, which is why list is checked before it is
                // added.
                var list = Gson().fromJson<java.util.ArrayList<CarsBean>>(bean.data, object : TypeToken<java.util.ArrayList<CarsBean>>() {}.type)
                if (refresh) {
                    mData.clear()

                    // The empty-list label is updated only on a replacing load, so an empty later
                    // page leaves it unchanged.
                    if (bean.data.equals("")) {
                        Tv_null.visibility = View.VISIBLE
                    } else {
                        Tv_null.visibility = View.GONE
                    }
                }
                if (list != null) {
                    mData.addAll(list)
                }
                mAdapter!!.notifyDataSetChanged()
                refresh = pageIndex == 0
            }
        })
    }
}
