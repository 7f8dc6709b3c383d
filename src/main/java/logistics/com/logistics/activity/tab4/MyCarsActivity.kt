/*
 * Shows a four-tab screen in which each tab is a fragment in one container, and switches tabs by
 * hiding every tab fragment and then showing the chosen one. Fragments are created on demand and
 * kept in four nullable fields. addFragment commits the add and showFragment then commits the
 * hide-and-show, so a fragment is always added before it is shown. Tab headers are first reset by
 * setSelect, then the chosen text gets the highlight colour and its underline is shown.
 */
package logistics.com.logistics.activity.tab4

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import logistics.com.logistics.R
import logistics.com.logistics.activity.tab4.fragment.MyCarsFragment1
import logistics.com.logistics.activity.tab4.fragment.MyCarsFragment3
import logistics.com.logistics.activity.tab4.fragment.MyCarsFragment4
import logistics.com.logistics.base.BaseActivity

class MyCarsActivity : BaseActivity(),View.OnClickListener {
    /**
     * Each field is null until its fragment has been added; once non-null, that fragment is hidden
     * by every later showFragment call.
     */
    private var tab1Fragment: MyCarsFragment1? = null
    private var tab2Fragment: MyCarsFragment2? = null
    private var tab3Fragment: MyCarsFragment3? = null
    private var tab4Fragment: MyCarsFragment4? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_cars)
        setLeftBtn(true)
        setTextTitle("我的车源")
        initView()
        // With this extra the screen opens on the second tab: a new MyCarsFragment2 is assigned,
        // added and shown, and its header is highlighted after setSelect has cleared all four.
        if (intent.hasExtra("IsCreatOrder")){
            findViewById<LinearLayout>(R.id.ll_02).performClick()
            setSelect()
            tab2Fragment = MyCarsFragment2()
            addFragment(tab2Fragment!!)
            showFragment(tab2Fragment!!)
            findViewById<TextView>(R.id.tv2).setTextColor(ContextCompat.getColor(this, R.color.color_text))
            findViewById<View>(R.id.line2).visibility = View.VISIBLE
        }
        // Works like the branch above but for the extra IsCreatOrder2, which assigns, adds and
        // shows a new MyCarsFragment3.
        if (intent.hasExtra("IsCreatOrder2")){
            findViewById<LinearLayout>(R.id.ll_03).performClick()
            setSelect()
            tab3Fragment = MyCarsFragment3()
            addFragment(tab3Fragment!!)
            showFragment(tab3Fragment!!)
            findViewById<TextView>(R.id.tv4).setTextColor(ContextCompat.getColor(this, R.color.color_text))
            findViewById<TextView>(R.id.line4).visibility = View.VISIBLE
        }
    }

    /**
     * Adds the fragments in the order 4, 3, 2, 1 and shows each one as it is added. Each
     * showFragment hides every non-null field first, so tab1Fragment, the last one shown, is the
     * one left visible.
     */
    private fun initView(){
        if (tab4Fragment==null){
            tab4Fragment = MyCarsFragment4()
            addFragment(tab4Fragment!!)
            showFragment(tab4Fragment!!)
        }

        if (tab3Fragment==null){
            tab3Fragment = MyCarsFragment3()
            addFragment(tab3Fragment!!)
            showFragment(tab3Fragment!!)
        }
        if (tab2Fragment==null){
            tab2Fragment = MyCarsFragment2()
            addFragment(tab2Fragment!!)
            showFragment(tab2Fragment!!)
        }

        if (tab1Fragment == null) {
            tab1Fragment = MyCarsFragment1()
            addFragment(tab1Fragment!!)
            showFragment(tab1Fragment!!)
        } else {
            showFragment(tab1Fragment!!)
        }
    }

    /**
     * Uses commit(), which throws if the activity state is already saved, unlike the
     * commitAllowingStateLoss used in showFragment.
     */
    fun addFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.main_framelayout,fragment)
        ft.commit()
    }

    /**
     * Hides every non-null tab field, including the target, and then shows the target in the same
     * transaction, so only the target stays visible. Example: with tabs 1 and 3 added and fragment
     * set to tab3Fragment, tabs 1 and 3 are hidden and then tab 3 is shown.
     */
    fun showFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        if (tab1Fragment != null) {
            ft.hide(tab1Fragment!!)
        }
        if (tab3Fragment != null) {
            ft.hide(tab3Fragment!!)
        }
        if (tab2Fragment != null) {
            ft.hide(tab2Fragment!!)
        }
        if (tab4Fragment != null) {
            ft.hide(tab4Fragment!!)
        }
        ft.show(fragment)
        ft.commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        // Finds the tapped header by reference equality against each LinearLayout looked up by id;
        // a view that matches none of them does nothing.
        when {
            v === findViewById<LinearLayout>(R.id.ll_01) -> {
                setSelect()
                findViewById<TextView>(R.id.tv1).setTextColor(ContextCompat.getColor(this, R.color.color_text))
                findViewById<View>(R.id.line1).visibility = View.VISIBLE
                if (tab1Fragment == null) {
                    tab1Fragment = MyCarsFragment1()
                    addFragment(tab1Fragment!!)
                    showFragment(tab1Fragment!!)
                } else {
                    // Switches only when the fragment is hidden, so tapping the tab that is
                    // already showing commits no transaction.
                    if (tab1Fragment!!.isHidden)
                        showFragment(tab1Fragment!!)
                }
            }
            v === findViewById<LinearLayout>(R.id.ll_02) -> {
                setSelect()
                findViewById<TextView>(R.id.tv2).setTextColor(ContextCompat.getColor(this, R.color.color_text))
                findViewById<View>(R.id.line2).visibility = View.VISIBLE
                if (tab2Fragment == null) {
                    tab2Fragment = MyCarsFragment2()
                    addFragment(tab2Fragment!!)
                    showFragment(tab2Fragment!!)
                } else {
                    if (tab2Fragment!!.isHidden)
                        showFragment(tab2Fragment!!)
                }
            }
            v === findViewById<LinearLayout>(R.id.ll_03) -> {
                setSelect()
                findViewById<TextView>(R.id.tv3).setTextColor(ContextCompat.getColor(this, R.color.color_text))
                findViewById<View>(R.id.line3).visibility = View.VISIBLE
                if (tab3Fragment == null) {
                    tab3Fragment = MyCarsFragment3()
                    addFragment(tab3Fragment!!)
                    showFragment(tab3Fragment!!)
                } else {
                    if (tab3Fragment!!.isHidden)
                        showFragment(tab3Fragment!!)
                }
            }
            v === findViewById<LinearLayout>(R.id.ll_04) -> {
                setSelect()
                findViewById<TextView>(R.id.tv4).setTextColor(ContextCompat.getColor(this, R.color.color_text))
                findViewById<TextView>(R.id.line4).visibility = View.VISIBLE
                if (tab4Fragment == null) {
                    tab4Fragment = MyCarsFragment4()
                    addFragment(tab4Fragment!!)
                    showFragment(tab4Fragment!!)
                } else {
                    if (tab4Fragment!!.isHidden)
                        showFragment(tab4Fragment!!)
                }
            }
        }
    }

    /**
     * Sets all four header texts to the unselected colour and hides every underline, so each
     * caller then only has to highlight the one it chose.
     */
    private fun setSelect() {
        findViewById<TextView>(R.id.tv1).setTextColor(ContextCompat.getColor(this, R.color.color_66))
        findViewById<TextView>(R.id.tv2).setTextColor(ContextCompat.getColor(this, R.color.color_66))
        findViewById<TextView>(R.id.tv3).setTextColor(ContextCompat.getColor(this, R.color.color_66))
        findViewById<TextView>(R.id.tv4).setTextColor(ContextCompat.getColor(this, R.color.color_66))
        findViewById<View>(R.id.line1).visibility = View.GONE
        findViewById<View>(R.id.line2).visibility = View.GONE
        findViewById<View>(R.id.line3).visibility = View.GONE
        findViewById<TextView>(R.id.line4).visibility = View.GONE
    }
}
