/*
 * Hosts a goods screen with three tab fragments that share one container and are tracked by three
 * nullable fields. initView adds all three up front and leaves tab 1 visible. Each click in
 * onClick resets the tab bar through setSelect, highlights one tab, and shows its fragment,
 * creating the fragment first if its field is null. showFragment hides every non-null tab before
 * it shows the target, so only one tab stays visible. A broadcast with action "ischange" moves the
 * selection to tab 4, and an "IsCreatOrder" extra opens the screen on tab 2.
 */
package logistics.com.logistics.activity.tab4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import kotlinx.android.synthetic.main.activity_my_goods.*

import logistics.com.logistics.R
import logistics.com.logistics.activity.tab4.fragment.MyGoodsFragment1
import logistics.com.logistics.activity.tab4.fragment.MyGoodsFragment2
import logistics.com.logistics.activity.tab4.fragment.MyGoodsFragment4
import logistics.com.logistics.base.BaseActivity

class MyGoodsActivity : BaseActivity(), View.OnClickListener {
    private var tab1Fragment: Fragment? = null
    private var tab2Fragment: Fragment? = null
    private var tab4Fragment: Fragment? = null

    /**
     * The receiver is registered here and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_goods)
        setLeftBtn(true)
        setTextTitle("我的货源")
        initView()
        //注册广播
        val filter = IntentFilter()
        filter.addAction("ischange")
        registerReceiver(mBroadcastReceiver, filter)
        // This runs after initView, so fragments 4, 2 and 1 already exist in the container when
        // tab 2 is selected here.
        if (intent.hasExtra("IsCreatOrder")){
            ll_02.performClick()
            setSelect()
            tab2Fragment = MyGoodsFragment2()
            addFragment(tab2Fragment!!)
            showFragment(tab2Fragment!!)
            tv2.setTextColor(ContextCompat.getColor(this, R.color.color_text))
            line2.visibility = View.VISIBLE
        }
    }

    /**
     * Fragments are added in the order 4, 2, 1. Each showFragment call hides whichever fields are
     * already set, so the last call hides tabs 4 and 2 and ends with tab 1 shown.
     */
    private fun initView() {
        if (null == tab4Fragment) {
            tab4Fragment = MyGoodsFragment4()
            addFragment(tab4Fragment!!)
            showFragment(tab4Fragment!!)
        }
        if (null == tab2Fragment) {
            tab2Fragment = MyGoodsFragment2()
            addFragment(tab2Fragment!!)
            showFragment(tab2Fragment!!)
        }
        if (null == tab1Fragment) {
            tab1Fragment = MyGoodsFragment1()
            addFragment(tab1Fragment!!)
            showFragment(tab1Fragment!!)
        } else {
            showFragment(tab1Fragment!!)
        }
    }

    /**
     * Uses a plain commit, while showFragment uses commitAllowingStateLoss. Callers pair the two
     * calls, add first and then show.
     */
    fun addFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.main_framelayout, fragment)
        ft.commit()
    }

    /**
     * Hides every tab fragment and shows the given one.
     */
    fun showFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        if (null != tab1Fragment) {
            ft.hide(tab1Fragment!!)
        }
        if (null != tab2Fragment) {
            ft.hide(tab2Fragment!!)
        }
        if (null != tab4Fragment) {
            ft.hide(tab4Fragment!!)
        }
        ft.show(fragment)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Property initializers run during construction, so this object exists before onCreate
     * registers it.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ll_04.performClick()
            setSelect()
            tv4.setTextColor(ContextCompat.getColor(this@MyGoodsActivity, R.color.color_text))
            line4.visibility = View.VISIBLE
        }
    }

    /**
     * Sets all four labels to color_66 and hides all four underlines, including tv3 and line3 even
     * though no fragment belongs to them. Callers then highlight the one chosen tab.
     */
    private fun setSelect() {
        tv1.setTextColor(ContextCompat.getColor(this, R.color.color_66))
        tv2.setTextColor(ContextCompat.getColor(this, R.color.color_66))
        tv3.setTextColor(ContextCompat.getColor(this, R.color.color_66))
        tv4.setTextColor(ContextCompat.getColor(this, R.color.color_66))
        line1.visibility = View.GONE
        line2.visibility = View.GONE
        line3.visibility = View.GONE
        line4.visibility = View.GONE
    }

    /**
     * The three branches follow the same pattern. Views other than ll_01, ll_02 and ll_04 match no
     * branch, so clicking them does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            ll_01 -> {
                setSelect()
                tv1.setTextColor(ContextCompat.getColor(this, R.color.color_text))
                line1.visibility = View.VISIBLE
                if (null == tab1Fragment) {
                    tab1Fragment = MyGoodsFragment1()
                    addFragment(tab1Fragment!!)
                    showFragment(tab1Fragment!!)
                } else {
                    // A fragment that is already visible is left alone, so a repeated click on the
                    // current tab starts no transaction.
                    if (tab1Fragment!!.isHidden) {
                        showFragment(tab1Fragment!!)
                    }
                }
            }
            ll_02 -> {
                setSelect()
                tv2.setTextColor(ContextCompat.getColor(this, R.color.color_text))
                line2.visibility = View.VISIBLE
                if (null == tab2Fragment) {
                    tab2Fragment = MyGoodsFragment2()
                    addFragment(tab2Fragment!!)
                    showFragment(tab2Fragment!!)
                } else {
                    if (tab2Fragment!!.isHidden) {
                        showFragment(tab2Fragment!!)
                    }
                }
            }
            ll_04 -> {
                setSelect()
                tv4.setTextColor(ContextCompat.getColor(this, R.color.color_text))
                line4.visibility = View.VISIBLE
                if (null == tab4Fragment) {
                    tab4Fragment = MyGoodsFragment4()
                    addFragment(tab4Fragment!!)
                    showFragment(tab4Fragment!!)
                } else {
                    if (tab4Fragment!!.isHidden) {
                        showFragment(tab4Fragment!!)
                    }
                }
            }
        }
    }
}
