/*
 * On click, posts a switch to the third tab through runOnUiThread.
 */
package logistics.com.logistics.activity

import android.view.View

internal class TabSwitchListener(val outer: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        outer.runOnUiThread(TabSwitchRunnable(this))
    }
}
