/*
 * Moves both the tab bar and the ViewPager to index 2, the third page, so the two stay in step.
 */
package logistics.com.logistics.activity

import android.support.v4.view.ViewPager

import com.flyco.tablayout.CommonTabLayout

import logistics.com.logistics.R

internal class TabSwitchRunnable(val outer: TabSwitchListener) : Runnable {
    override fun run() {
        outer.outer.findViewById<CommonTabLayout>(R.id.tl_main).setCurrentTab(2)
        outer.outer.findViewById<ViewPager>(R.id.vp_main).setCurrentItem(2)
    }
}
