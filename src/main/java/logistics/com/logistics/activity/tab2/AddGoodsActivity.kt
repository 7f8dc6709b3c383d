/*
 * Lets the user pick a start area and an end area, then submits them as a new line entry to
 * Urls.line_add. Each row opens SelectAreaActivity for a result, using request code 1 for the
 * start and 2 for the end, and passes the current choice along. onActivityResult stores the
 * returned names and codes in the matching set of fields and shows the joined names. The add
 * button posts the area codes and joined names, shows the server message and closes the screen.
 */
package logistics.com.logistics.activity.tab2

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import kotlinx.android.synthetic.main.activity_add_goods.*
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

class AddGoodsActivity : BaseActivity() {
    /**
     * Fields ending in 1 hold the start area and fields ending in 2 hold the end area. They all
     * start empty, so submitting before picking sends empty codes and names.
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
     * Filled from the "specialLineType" extra only when the launching intent carries it, and
     * otherwise left empty.
     */
    private var specialLineType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        setContentView(R.layout.activity_add_goods)
        setLeftBtn(true)
        setTextTitle("新增货源文件")
        if (intent.hasExtra("specialLineType")) {
            specialLineType = intent.getStringExtra("specialLineType")
        }
        initView()
    }

    private fun initView() {
        ll_01.setOnClickListener {
            val intent = Intent(this@AddGoodsActivity, SelectAreaActivity::class.java)
            intent.putExtra("province", province1)
            intent.putExtra("city", city1)
            intent.putExtra("area", area1)
            intent.putExtra("hasAll", "noProvince")
            startActivityForResult(intent, 1)
            // A dim overlay is shown while the picker is open.
            view_shadow.visibility = View.VISIBLE
        }

        ll_02.setOnClickListener {
            val intent = Intent(this@AddGoodsActivity, SelectAreaActivity::class.java)
            intent.putExtra("province", province2)
            intent.putExtra("city", city2)
            intent.putExtra("area", area2)
            intent.putExtra("hasAll", "noProvince")
            startActivityForResult(intent, 2)
            view_shadow.visibility = View.VISIBLE
        }

        ll_add.setOnClickListener {
            net_update()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The overlay is hidden before resultCode is checked, so a cancelled picker also removes
        // it.
        view_shadow.visibility = View.GONE
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // If an extra is missing, toString on the null value gives the text "null", which
                // would then appear in the label and in the request.
                province1 = data!!.getStringExtra("province").toString()
                city1 = data.getStringExtra("city").toString()
                area1 = data.getStringExtra("area").toString()
                provinceCode1 = data.getStringExtra("provinceCode").toString()
                cityCode1 = data.getStringExtra("cityCode").toString()
                areaCode1 = data.getStringExtra("areaCode").toString()
                // Names are joined with no separator: "广东省", "深圳市" and "南山区" become "广东省深圳市南山区".
                tv1.text = province1 + city1 + area1
                tv1.textColor = ContextCompat.getColor(this, R.color.color_66)
            } else if (requestCode == 2) {
                province2 = data!!.getStringExtra("province").toString()
                city2 = data.getStringExtra("city").toString()
                area2 = data.getStringExtra("area").toString()
                provinceCode2 = data.getStringExtra("provinceCode").toString()
                cityCode2 = data.getStringExtra("cityCode").toString()
                areaCode2 = data.getStringExtra("areaCode").toString()
                tv2.text = province2 + city2 + area2
                tv2.textColor = ContextCompat.getColor(this, R.color.color_66)
            }
        }
    }

    /**
     * 提交
     */
    private fun net_update() {
        val map = HashMap<String, String>()
        // Only the exact string "1" is sent as 1; any other value, such as "" or "3", is sent as
        // "2".
        if ("1" == specialLineType) {
            map["specialLineType"] = "1"
        } else {
            map["specialLineType"] = "2"
        }
        // Codes are sent only at area level, while the name fields carry the full joined path.
        map["startAddrCode"] = areaCode1
        map["startAddrName"] = province1 + city1 + area1
        map["endAddrCode"] = areaCode2
        map["endAddrName"] = province2 + city2 + area2
        NetTools.net(map, Urls.line_add, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // Any response that reaches getData shows its message and closes the screen.
                toast(bean.message.toString())
                finish()
            }
        }
        )
    }
}
