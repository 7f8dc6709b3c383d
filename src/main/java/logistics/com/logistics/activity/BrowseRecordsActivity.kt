/*
 * Hosts a browse-history screen whose tabs swap fragments inside main_framelayout. onCreate sets
 * the title bar through BaseActivity and calls initView, which fills all four fragment slots,
 * adding each one and then showing it. Because tab1Fragment is shown last, it is the one visible
 * at the end. showFragment hides every slot created so far and shows one fragment in a single
 * transaction. onClick handles ll_01 and ll_04: it resets all tab labels and underlines with
 * setSelect, highlights the chosen tab and shows its fragment, creating it lazily if its slot is
 * still empty.
 */
package logistics.com.logistics.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View

import kotlinx.android.synthetic.main.activity_browse_records.*

import logistics.com.logistics.R
import logistics.com.logistics.activity.tab4.fragment.MyGoodsFragment2
import logistics.com.logistics.activity.tab4.fragment.MyGoodsFragment3
import logistics.com.logistics.activity.tab5.fragment.FirstFragment
import logistics.com.logistics.activity.tab5.fragment.SecondFragment
import logistics.com.logistics.base.BaseActivity

/**
 * 浏览记录
 */
class BrowseRecordsActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is compared by identity with the synthetic layout references.
        if (v == ll_01) {
            setSelect()
            //修改字体颜色
            tv1.setTextColor(ContextCompat.getColor(this@BrowseRecordsActivity, R.color.color_text))
            //显示线
            line1.visibility = View.VISIBLE
            if (tab1Fragment == null) {
                tab1Fragment = FirstFragment()
                addFragment(tab1Fragment!!)
                showFragment(tab1Fragment!!)
            } else {
                // Showing only when hidden avoids a redundant transaction when the tab already on
                // screen is tapped.
                if (tab1Fragment!!.isHidden) {
                    showFragment(tab1Fragment!!)
                }
            }
        } else if (v == ll_04) {
            setSelect()
            //修改字体颜色
            tv4.setTextColor(ContextCompat.getColor(this@BrowseRecordsActivity, R.color.color_text))
            //显示线
            line4.visibility = View.VISIBLE
            if (tab4Fragment == null) {
                tab4Fragment = SecondFragment()
                addFragment(tab4Fragment!!)
                showFragment(tab4Fragment!!)
            } else {
                if (tab4Fragment!!.isHidden) {
                    showFragment(tab4Fragment!!)
                }
            }
        }
    }


    /**
     * Each slot holds at most one instance. showFragment hides whichever slots are non-null, so a
     * slot must be assigned before its fragment is shown.
     */
    private var tab1Fragment: Fragment? = null//第一个展示的fragment
    private var tab2Fragment: Fragment? = null//第二个展示的fragment
    private var tab3Fragment: Fragment? = null
    private var tab4Fragment: Fragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // initView makes the four fragments anew, so none is restored from a saved state.
        super.onCreate(null)
        setContentView(R.layout.activity_browse_records)
        setLeftBtn(true)
        setTextTitle("浏览记录")
        initView()
    }



    private fun initView() {
        // Order matters because each showFragment hides only the slots already assigned, and tab1
        // is created last so it ends visible. For example, when tab4 is shown only tab4 exists, so
        // nothing else is hidden. When tab1 is shown, all four are hidden first and tab1 is then
        // shown.
        if (tab4Fragment == null) {
            tab4Fragment = SecondFragment()
            addFragment(tab4Fragment!!)
            showFragment(tab4Fragment!!)
        }
        if (tab3Fragment == null) {
            tab3Fragment = MyGoodsFragment3()
            addFragment(tab3Fragment!!)
            showFragment(tab3Fragment!!)
        }
        if (tab2Fragment == null) {
            tab2Fragment = MyGoodsFragment2()
            addFragment(tab2Fragment!!)
            showFragment(tab2Fragment!!)
        }
        if (tab1Fragment == null) {
            tab1Fragment = FirstFragment()
            addFragment(tab1Fragment!!)
            showFragment(tab1Fragment!!)
        } else {
            showFragment(tab1Fragment!!)
        }

    }

    /**
     * Uses plain commit(), which queues the transaction. A showFragment called right after queues
     * behind it, so the add is applied before the show.
     */
    fun addFragment(fragment: Fragment) {
        var transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_framelayout, fragment);
        transaction.commit();
    }

    fun showFragment(fragment: Fragment) {
        var transaction = getSupportFragmentManager().beginTransaction();
        tab1Fragment?.let { transaction.hide(it) }
        tab3Fragment?.let { transaction.hide(it) }
        tab2Fragment?.let { transaction.hide(it) }
        tab4Fragment?.let { transaction.hide(it) }
        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch proceed even after the activity state was saved,
        // but such a change is not restored with that state.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Resets all four tabs to the unselected colour and hides every underline, so the caller only
     * needs to highlight one tab.
     */
    private fun setSelect() {
        tv1.setTextColor(ContextCompat.getColor(this@BrowseRecordsActivity, R.color.color_66))
        tv2.setTextColor(ContextCompat.getColor(this@BrowseRecordsActivity, R.color.color_66))
        tv3.setTextColor(ContextCompat.getColor(this@BrowseRecordsActivity, R.color.color_66))
        tv4.setTextColor(ContextCompat.getColor(this@BrowseRecordsActivity, R.color.color_66))
        line1.visibility = View.GONE
        line2.visibility = View.GONE
        line3.visibility = View.GONE
        line4.visibility = View.GONE
    }
}
