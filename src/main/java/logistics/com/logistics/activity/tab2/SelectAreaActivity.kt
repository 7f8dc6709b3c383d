/*
 * Lets the user pick a province, then a city, then a district from a region tree stored as JSON in
 * shared preferences, and returns the choice as result extras. onCreate runs initData before
 * initView, because the adapters and the pre-selection loops in initView read the parsed tree. The
 * three lists mData1, mData2 and mData3 back the three ListViews. A click on one level refills the
 * next level's list in place and moves the header tabs tv1, tv2 and tv3 forward, while a click on
 * a tab (onClick) switches back to that level. The incoming intent's province, city and area
 * extras pre-select and open the matching level, and tv_all becomes an "all of this level"
 * shortcut whose meaning changes with each step.
 */
package logistics.com.logistics.activity.tab2

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.ListView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_select_area.*

import logistics.com.logistics.R
import logistics.com.logistics.adapter.SelectArea2Adapter
import logistics.com.logistics.adapter.SelectArea3Adapter
import logistics.com.logistics.adapter.SelectAreaAdapter
import logistics.com.logistics.bean.AreaBean

import org.jetbrains.anko.onClick

class SelectAreaActivity : Activity(), View.OnClickListener {

    /**
     * Assigned in onCreate before initData reads the stored JSON from it.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * region_id of the last province and city clicked on this screen; when the screen opens with a
     * pre-selection and no click happens, these stay "" in the returned extras.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""

    private var adapterPro: SelectAreaAdapter? = null
    private var adapterCity: SelectArea2Adapter? = null
    private var adapterArea: SelectArea3Adapter? = null

    private var province1: String = ""
    private var province2: String = ""
    private var city1: String = ""
    private var city2: String = ""
    private var area1: String = ""
    private var area2: String = ""
    private var provinceCode1: String = ""
    private var provinceCode2: String = ""
    private var cityCode1: String = ""
    private var cityCode2: String = ""
    private var areaCode1: String = ""
    private var areaCode2: String = ""



    /**
     * Districts of the chosen city, cities of the chosen province, and all provinces; each is
     * cleared and refilled in place, then its adapter is notified.
     */
    private var mData3 = ArrayList<AreaBean.ItemsBean.ChildrenBeanX.ChildrenBean>()
    private var mData2 = ArrayList<AreaBean.ItemsBean.ChildrenBeanX>()
    private var mData1 = ArrayList<AreaBean.ItemsBean>()

    /** 完整数据 */
    private var bean: AreaBean = AreaBean()

    private var indexArea: Int = 0
    /**
     * Record whether a province or city was clicked on this screen; when false, the district click
     * takes that level's position from the incoming intent instead.
     */
    private var isItemClick: Boolean = false
    private var provincePosition: Int = 0

    private var isItemClickk: Boolean = false
    private var cityPosition: Int = 0
    private var areaPosition: Int=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area)

        // The "area.json" key of this private "local" preferences file must already hold a
        // serialized AreaBean, because initData parses it unconditionally.
        sharedPreferences = this.getSharedPreferences("local", android.content.Context.MODE_PRIVATE)


        // From API 21, lets the layout extend behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT//设置状态栏颜色
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option

        }

        initData()

        initView()

    }

    private fun initData() {
        var localArea = sharedPreferences.getString("area.json", "")



        val gson = Gson()
        //数据转为一个实体类
        bean = gson.fromJson(localArea.toString(), object : TypeToken<AreaBean>() {}.type)
        // mData1 receives the same element objects as bean.items, so isSelect flags set through
        // bean.items show up in adapterPro.
        mData1.addAll(bean.items)


    }


    private fun initView() {

        // With hasAll equal to noCountry or noProvince, tv_all is shown with empty text; any other
        // value makes it a nationwide shortcut that returns area "全国" with every code empty.
        if (intent.hasExtra("hasAll")) {

            if (intent.getStringExtra("hasAll").equals("noCountry")) {
                //没有选项层级
                tv_all.visibility = View.VISIBLE
                tv_all.text = ""
            } else if (intent.getStringExtra("hasAll").equals("noProvince")) {
                tv_all.visibility = View.VISIBLE
                tv_all.text = ""

            } else {
                //默认显示 全国
                tv_all.visibility = View.VISIBLE
                tv_all.setOnClickListener {
                    var intent: Intent = Intent()
                    intent.putExtra("name", "")
                    intent.putExtra("province", "")
                    intent.putExtra("city", "")
                    intent.putExtra("area", "全国")
                    intent.putExtra("provinceCode", "")
                    intent.putExtra("cityCode", "")
                    intent.putExtra("areaCode", "")

                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }


        }

        //省市区 的显示隐藏逻辑
        tv1.setOnClickListener(this)

        tv2.setOnClickListener(this)

        tv3.setOnClickListener(this) /* 适配器 */



        adapterPro = SelectAreaAdapter(mData1, this)
        adapterCity = SelectArea2Adapter(mData2, this)
        adapterArea = SelectArea3Adapter(mData3, this)
        lv_province.adapter = adapterPro
        lv_city.adapter = adapterCity
        lv_area.adapter = adapterArea

        /* item点击监听 */
        lv_province.setOnItemClickListener { parent, view, position, id ->

            mData2.clear()
            mData2.addAll(bean.items[position].children)

            provincePosition=position
            isItemClick=true


            lv_province.visibility = View.GONE

            lv_city.visibility = View.VISIBLE

            reset()

            // Clears every flag first so only the clicked province stays highlighted.
            for (i in 0..bean.items.size - 1) {
                bean.items[i].isSelect = false
            }
            bean.items[position].isSelect = true


            tv1.text = mData1[position].region_name//显示名字
            provinceCode = mData1[position].region_id

            ll_02.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
            tv2.text = "请选择"
            indexArea++


            adapterPro!!.notifyDataSetChanged()
            adapterCity!!.notifyDataSetChanged()

            // This tests for an extra keyed "noProvince", while the inner test compares the value
            // of "hasAll"; tv_all reads "全省" unless hasAll is noProvince.
            if (intent.hasExtra("noProvince")) {
                if (intent.getStringExtra("hasAll").equals("noProvince")) {
                    tv_all.text = ""
                } else {
                    tv_all.text = "全省"
                }
            }
            // Replaces the earlier tv_all listener with a whole-province result: the province name
            // goes in "area" and its region_id goes in both provinceCode and areaCode, while
            // province and city are empty. "name" is set only when the intent has a "noCountry"
            // extra.
            tv_all.setOnClickListener {
                var intent: Intent = Intent()
                if (this@SelectAreaActivity.intent.hasExtra("noCountry")) {
                    if (this@SelectAreaActivity.intent.getStringExtra("hasAll").equals("noCountry")) {
                        intent.putExtra("name", tv1.text.toString())
                    } else {
                        intent.putExtra("name", "${tv1.text.toString()}${tv2.text.toString()}${tv3.text.toString()}")
                    }
                }
                intent.putExtra("province", "")
                intent.putExtra("city", "")
                intent.putExtra("area", tv1.text.toString())
                intent.putExtra("provinceCode", provinceCode)
                intent.putExtra("cityCode", "")
                intent.putExtra("areaCode", provinceCode)

                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }

        // Same pattern one level down: the clicked city's children fill mData3, and the district
        // list replaces the city list.
        lv_city.setOnItemClickListener { parent, view, position, id ->

            mData3.clear()
            mData3.addAll(mData2[position].children)

            cityPosition=position
            isItemClickk =true


            lv_city.visibility = View.GONE

            lv_area.visibility = View.VISIBLE



            reset()

            // Only the clicked city keeps isSelect, which adapterCity shows after the notify
            // below.
            for (i in 0..mData2.size - 1) {
                mData2[i].isSelect = false
            }
            mData2[position].isSelect = true
            tv2.text = mData2[position].region_name
            cityCode = mData2[position].region_id

            ll_02.visibility = View.VISIBLE
            tv2.visibility = View.VISIBLE
            ll_03.visibility = View.VISIBLE
            tv3.visibility = View.VISIBLE
            line3.visibility = View.VISIBLE
            tv3.text = "请选择"


            adapterArea!!.notifyDataSetChanged()
            adapterCity!!.notifyDataSetChanged()


            // Whole-city result: the province name goes in "province", the city name in "area",
            // and cityCode in "areaCode", with "city" empty. Right after a city click tv3 holds
            // the prompt, so the else branch yields province plus city.
            tv_all.text = "全市"
            tv_all.setOnClickListener {
                var intent: Intent = Intent()
                if (this@SelectAreaActivity.intent.getStringExtra("hasAll").equals("noCountry")) {
                    intent.putExtra("name", "${tv1.text.toString()}${tv2.text.toString()}")
                } else {
                    if (tv3.text.equals("请选择")) {
                        intent.putExtra("name", "${tv1.text.toString()}${tv2.text.toString()}")
                    } else {
                        intent.putExtra("name", "${tv1.text.toString()}${tv2.text.toString()}${tv3.text.toString()}")
                    }
                }
                intent.putExtra("province", "${tv1.text.toString()}")
                intent.putExtra("city", "")    //全市 只有到这里才会触发全市的点击事件
                intent.putExtra("area", tv2.text.toString())   //传区
                intent.putExtra("provinceCode", provinceCode)
                intent.putExtra("cityCode", "")
                intent.putExtra("areaCode", cityCode)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // Final level: the three header tab texts become the province, city and area names, and
        // the codes and positions of all three levels are returned.
        lv_area.setOnItemClickListener { parent, view, position, id ->

            reset()



            tv3.text = mData3[position].region_name
            areaPosition=position

            // Default 0 applies when the caller passed no position for a level that was not
            // clicked here.
            if (!isItemClick){
                provincePosition=intent.getIntExtra("provincePosition",0)
            }
            if (!isItemClickk){
                cityPosition=intent.getIntExtra("cityPosition",0)
            }

            // This local intent shadows the activity's intent for the rest of the block, so the
            // getIntExtra reads above must stay before it.
            var intent: Intent = Intent()

            // Names are joined with no separator; for example, tab texts "A", "B" and "C" give
            // "ABC".
            intent.putExtra("name", "${tv1.text}${tv2.text}${tv3.text}")


            intent.putExtra("province", tv1.text.toString())
            intent.putExtra("city", tv2.text.toString())
            intent.putExtra("area", tv3.text.toString())   //传区



            intent.putExtra("provinceCode", provinceCode)
            intent.putExtra("cityCode", cityCode)
            intent.putExtra("areaCode", mData3[position].region_id)

            intent.putExtra("provincePosition", provincePosition)
            intent.putExtra("cityPosition", cityPosition)
            intent.putExtra("areaPosition", areaPosition)


            setResult(Activity.RESULT_OK, intent)

            finish()
        }


        // Both cancel controls finish without setResult, so the caller receives RESULT_CANCELED;
        // the exit animation replaces the default transition.
        tv_cancel.onClick {
            finish()
            overridePendingTransition(0, R.anim.anim_area_out)

        }
        cancel_Ll.onClick {
            finish()
            overridePendingTransition(0, R.anim.anim_area_out)
        }


        // An empty area, or one of these placeholder values, means the caller has no prior choice.
        // All three tabs then show the prompt and the province list stays open.
        if (intent.getStringExtra("area").equals("") || intent.getStringExtra("area").equals("出发地") || intent.getStringExtra("area").equals("Mountain View") || intent.getStringExtra("area").equals("全国")) {   //上一个页面没有选择区或街道的时候
            tv1.text = "请选择"
            tv2.text = "请选择"
            tv3.text = "请选择"
        } else { //上一个页面选择了 区或者街道
            // An empty province means area names a province, so the only work is marking it in
            // bean.items.
            if (intent.getStringExtra("province").equals("")) {   //省级层级
                tv1.visibility = View.VISIBLE
                tv1.text = intent.getStringExtra("area")
                line1.visibility = View.VISIBLE

                for (i in 0..bean.items.size-1) {
                    if (bean.items[i].region_name.equals(intent.getStringExtra("area"))) {
                        bean.items[i].isSelect = true
                    } else {
                        bean.items[i].isSelect = false
                    }

                }

            } else if (intent.getStringExtra("city").equals("")) {   //市级层级



                tv1.visibility = View.VISIBLE
                tv2.visibility = View.VISIBLE
                tv1.text = intent.getStringExtra("province")
                tv2.text = intent.getStringExtra("area")
                line1.visibility = View.GONE
                line2.visibility = View.VISIBLE
                lv_province.visibility = View.GONE

                lv_city.visibility = View.VISIBLE
                ll_01.visibility = View.VISIBLE
                ll_02.visibility = View.VISIBLE

                //省
                for (i in 0..bean.items.size-1) {
                    if (bean.items[i].region_name.equals(intent.getStringExtra("province"))) {

                        bean.items[i].isSelect = true
                    } else {
                        bean.items[i].isSelect = false
                    }

                }


                //市
                mData2.clear()
                for (i in 0..bean.items.size - 1) {


                    if (bean.items[i].region_name.equals(intent.getStringExtra("province"))) {
                        // Logs at error level each time the named province is found.
                        Log.e("region_name", bean.items[i].region_name)

                        mData2.addAll(bean.items[i].children)
                    }
                }
                // If no city name matches, every city is left unselected.
                for (i in 0..mData2.size - 1) {
                    if (mData2[i].region_name.equals(intent.getStringExtra("area"))) {

                        mData2[i].isSelect = true
                    } else {
                        mData2[i].isSelect = false
                    }
                }



            } else {
                tv1.text = intent.getStringExtra("province")
                tv2.text = intent.getStringExtra("city")
                tv3.text = intent.getStringExtra("area")//显示区或者街道名字
                line1.visibility = View.GONE
                line2.visibility = View.GONE
                lv_province.visibility = View.GONE
                lv_city.visibility = View.GONE
                lv_area.visibility = View.VISIBLE
                ll_01.visibility = View.VISIBLE
                ll_02.visibility = View.VISIBLE
                ll_03.visibility = View.VISIBLE

                //省
                for (i in 0..bean.items.size-1) {
                    if (bean.items[i].region_name.equals(intent.getStringExtra("province"))) {
                        bean.items[i].isSelect = true
                    } else {
                        bean.items[i].isSelect = false
                    }

                }


                //市
                mData2.clear()
                for (i in 0..bean.items.size - 1) {
                    if (bean.items[i].region_name.equals(intent.getStringExtra("province"))) {
                        Log.e("region_name", bean.items[i].region_name)

                        mData2.addAll(bean.items[i].children)
                    }
                }
                for (i in 0..mData2.size - 1) {
                    if (mData2[i].region_name.equals(intent.getStringExtra("city"))) {

                        mData2[i].isSelect = true
                    } else {
                        mData2[i].isSelect = false
                    }
                }


                //市内区
                mData3.clear()
                // mData3 is filled from whichever city was just marked; if no city matched by
                // name, mData3 stays empty.
                for (i in 0..mData2.size - 1) {
                    if (mData2[i].isSelect) {

                        mData3.addAll(mData2[i].children)
                    }
                }

                for (i in 0..mData3.size - 1) {
                    if (mData3[i].region_name.equals(intent.getStringExtra("area"))) {

                        mData3[i].isSelect = true
                    } else {
                        mData3[i].isSelect = false
                    }
                }




                // Notifies only in this branch; in the other branches the lists change before the
                // first layout pass.
                adapterPro!!.notifyDataSetChanged()
                adapterCity!!.notifyDataSetChanged()
                adapterArea!!.notifyDataSetChanged()
            }
        }


    }

    /**
     * Collapses the header to the first tab with no underline; the item click handlers then reopen
     * the tabs and underline they need.
     */
    fun reset() {
        ll_01.visibility = View.VISIBLE
        line1.visibility = View.GONE

        ll_02.visibility = View.GONE
        line2.visibility = View.GONE

        ll_03.visibility = View.GONE
        line3.visibility = View.GONE
    }


    /**
     * Slides the list right by its right edge coordinate over 3000 ms.
     */
    private fun refreshLv(lv: ListView) {
        var translateAnimation = TranslateAnimation(0f, lv.right.toFloat(), 0f, 0f)
        translateAnimation.setDuration(3000)
        lv.startAnimation(translateAnimation)
    }

    /**
     * A header tab switches which list is visible and which underline shows, without touching list
     * contents, so the user can re-choose an earlier level.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv1 -> {
                line1.visibility = View.VISIBLE
                line2.visibility = View.GONE
                line3.visibility = View.GONE

                lv_city.visibility = View.GONE
                lv_area.visibility = View.GONE
                lv_province.visibility = View.VISIBLE
            }
            R.id.tv2 -> {
                ll_02.visibility = View.VISIBLE

                line1.visibility = View.GONE
                line2.visibility = View.VISIBLE
                line3.visibility = View.GONE


                lv_area.visibility = View.GONE
                lv_city.visibility = View.VISIBLE
                lv_province.visibility = View.GONE

            }
            // Also reopens ll_02, because reset may have hidden it while the district tab is in
            // use.
            R.id.tv3 -> {
                ll_02.visibility = View.VISIBLE
                ll_03.visibility = View.VISIBLE

                line1.visibility = View.GONE
                line2.visibility = View.GONE
                line3.visibility = View.VISIBLE


                lv_area.visibility = View.VISIBLE

                lv_city.visibility = View.GONE
                lv_province.visibility = View.GONE

            }
        }
    }
}
