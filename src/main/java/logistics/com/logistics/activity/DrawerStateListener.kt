/*
 * Logs DrawerLayout events under the tag "zj" and changes no state. onDrawerSlide runs on every
 * drag step, so it logs again and again while the drawer moves.
 */
package logistics.com.logistics.activity

import android.support.v4.widget.DrawerLayout
import android.util.Log
import android.view.View

class DrawerStateListener internal constructor() : DrawerLayout.DrawerListener {
    // 侧滑界面中间滑动事件
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // 当正在拖拽的时候执行的方法。
        Log.i("zj", "抽屉关闭了...")
    }

    override fun onDrawerOpened(drawerView: View) {
        Log.i("zj", "抽屉打开了...")
    }

    override fun onDrawerClosed(drawerView: View) {
        Log.i("zj", "抽屉抽屉在滑动关闭了...")
    }

    override fun onDrawerStateChanged(newState: Int) {}
}
