/*
 * Serves as the shared base for the app's screens: it registers each created activity in the
 * MyApp.activies list, makes the status bar transparent, and gives subclasses helpers for a common
 * toolbar layout. The toolbar helpers all find views by fixed ids, so they only work after the
 * subclass has set a content view that contains those ids. Other helpers build bottom, centred and
 * full-screen dialogs, manage one reusable progress dialog, and read login and review flags
 * through SPTools to decide whether to show CustomDialog prompts. Resources are always reset to
 * the default configuration, so the app's text ignores the system font-size setting.
 */
package logistics.com.logistics.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import logistics.com.logistics.R
import logistics.com.logistics.activity.LoginActivity
import logistics.com.logistics.app.MyApp
import logistics.com.logistics.tools.CustomDialog
import logistics.com.logistics.tools.SPTools

open class BaseActivity : BaseActivity4() {

    /**
     * Created lazily on the first showProgressDialog call and then reused, so each activity keeps
     * at most one progress dialog.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * super.onCreate runs first so the window exists before its flags are changed below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //任务栈(每进入一个Activity都会把它加入任务栈)
        MyApp.activies.add(this)

        // On API 21 and above the window draws the status bar background itself and makes it
        // transparent. The layout flags then let content extend under the status bar, so screens
        // must pad their own top area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * 设置标题
     */
    protected fun setTextTitle(title: String) {
        (findViewById<TextView>(R.id.tv_toolsbar_title)).text = title
    }

    /**
     * 设置左按钮
     */
    protected fun setLeftBtn(flag: Boolean) {
        // Showing the button also binds it to close the keyboard and finish this activity; hiding
        // it leaves any earlier listener attached.
        if (flag) {
            val left_btn = findViewById<TextView>(R.id.tv_toolsbar_left)
            left_btn.visibility = View.VISIBLE
            findViewById<View>(R.id.tv_toolsbar_left).setOnClickListener {
                hideSoftInput()
                this@BaseActivity.finish()
            }
        } else {
            val left_btn = findViewById<TextView>(R.id.tv_toolsbar_left)
            left_btn.visibility = View.GONE
        }
    }

    /**
     * When count is nonzero only the label text changes, and visibility and click handling stay as
     * set before. With count 0 the button is shown and finishes the activity, as in setLeftBtn.
     */
    protected fun setLeftBtn2(flag: Boolean, count: Int) {
        if (flag) {
            if (count!=0){
                findViewById<TextView>(R.id.tv_toolsbar_left).text="\u4fee\u6539\u4e0a\u4e00\u6b65"
            }else{
                findViewById<TextView>(R.id.tv_toolsbar_left).text="\u8fd4\u56de"
                val left_btn = findViewById<TextView>(R.id.tv_toolsbar_left)
                left_btn.visibility = View.VISIBLE
                findViewById<View>(R.id.tv_toolsbar_left).setOnClickListener {
                    hideSoftInput()
                    this@BaseActivity.finish()
                }
            }

        } else {
            val left_btn = findViewById<TextView>(R.id.tv_toolsbar_left)
            left_btn.visibility = View.GONE
        }
    }

    /**
     * 设置右按钮
     */
    protected fun setRightBtn(flag: Boolean, string: String, listener: View.OnClickListener) {
        // The text is set before the view is made visible, so it never appears with stale text.
        if (flag) {
            val right_btn = findViewById<View>(R.id.tv_toolsbar_right) as TextView
            right_btn.text = string
            (findViewById<View>(R.id.tv_toolsbar_right) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.tv_toolsbar_right) as TextView).setOnClickListener(listener)

        } else {
            val right_btn = findViewById<View>(R.id.tv_toolsbar_right) as TextView
            right_btn.visibility = View.GONE
        }
    }

    /**
     * 设置右按钮
     */
    protected fun  setRightButton(isShow: Boolean, resId: Int, onClickListener: View.OnClickListener){
        // Shows the icon resource on the iv_right image view and routes clicks to the given
        // listener; when hidden, the listener already set stays attached.
        val viewById = findViewById<View>(R.id.iv_right) as ImageView
        if(viewById != null){
            if(isShow){
                viewById.visibility = View.VISIBLE
                viewById.setImageResource(resId)
                viewById.setOnClickListener(onClickListener)
            }else{
                viewById.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the ll_special_line2 container with the shared image, label and count views, and
     * clicks go to the container, not the image. The hide branch only hides the image; the
     * container and texts keep their visibility.
     */
    protected fun  setRightImage(isShow: Boolean, resId: Int,Text :String,Count: String, onClickListener: View.OnClickListener){
        val viewById = findViewById<View>(R.id.iv_specal_line) as ImageView
        val ll_special_line = findViewById<View>(R.id.ll_special_line2) as LinearLayout
        val tv_Applycount = findViewById<View>(R.id.tv_Applycount) as TextView
        val tv_special_line = findViewById<View>(R.id.tv_special_line) as TextView
        if(viewById != null){
            if(isShow){
                tv_Applycount.visibility = View.VISIBLE
                ll_special_line.visibility= View.VISIBLE
                tv_special_line.visibility= View.VISIBLE
                viewById.visibility = View.VISIBLE
                viewById.setImageResource(resId)
                ll_special_line.setOnClickListener(onClickListener)
                tv_special_line.text = Text
                tv_Applycount.text = Count
            }else{
                viewById.visibility = View.GONE
            }
        }
    }

    /**
     * 设置右按钮
     */
    protected fun setRight1Image(isShow: Boolean, resId: Int, Text :String,Count: String, onClickListener: View.OnClickListener){
        // Same as setRightImage except that the clickable container is ll_special_line1; both
        // methods write to the same image, label and count views.
        val viewById = findViewById<View>(R.id.iv_specal_line) as ImageView
        val ll_special_line = findViewById<View>(R.id.ll_special_line1) as LinearLayout
        val tv_Applycount = findViewById<View>(R.id.tv_Applycount) as TextView
        val tv_special_line = findViewById<View>(R.id.tv_special_line) as TextView
        if(viewById != null){
            if(isShow){
                tv_Applycount.visibility = View.VISIBLE
                ll_special_line.visibility= View.VISIBLE
                tv_special_line.visibility= View.VISIBLE
                viewById.visibility = View.VISIBLE
                viewById.setImageResource(resId)
                ll_special_line.setOnClickListener(onClickListener)
                tv_special_line.text = Text
                tv_Applycount.text = Count
            }else{
                viewById.visibility = View.GONE
            }
        }
    }

    /**
     * 设置右按钮
     */
    protected fun setRightBtn(flag: Boolean, resId: Int, listener: View.OnClickListener) {
        // Turns the right text button into a square icon: the text is cleared and the drawable is
        // used as the background.
        if (flag) {
            val right_btn = findViewById<View>(R.id.tv_toolsbar_right) as TextView
            right_btn.text = ""
            val params = (findViewById<View>(R.id.tv_toolsbar_right) as TextView).layoutParams as LinearLayout.LayoutParams
            /**宽度设置为与高度一样，当做正方形
             */
            params.height = params.height - dip2px(28f)
            params.width = params.height
            params.gravity = Gravity.CENTER_VERTICAL
            params.setMargins(0, 0, dip2px(12f), 0)
            (findViewById<View>(R.id.tv_toolsbar_right) as TextView).layoutParams = params
            (findViewById<View>(R.id.tv_toolsbar_right) as TextView).setBackgroundResource(resId)
            (findViewById<View>(R.id.tv_toolsbar_right) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.tv_toolsbar_right) as TextView).setOnClickListener(listener)
        } else {
            val right_btn = findViewById<View>(R.id.tv_toolsbar_right) as TextView
            right_btn.visibility = View.GONE
        }
    }

    /**
     * 设置右边spinner
     */
    protected fun setRightSpinner(flag: Boolean, listener: AdapterView.OnItemSelectedListener, adapter: ArrayAdapter<String>) {
        // The listener and adapter are set only when shown; hiding just collapses the Ll_spinner
        // container and leaves the spinner's state as it was.
        if (flag) {
            val right_btn = findViewById<View>(R.id.Ll_spinner) as LinearLayout
            right_btn.visibility = View.VISIBLE
            val spinner = findViewById<View>(R.id.spinner1) as Spinner
            spinner.onItemSelectedListener = listener
            spinner.adapter = adapter
        } else {
            val right_btn = findViewById<View>(R.id.Ll_spinner) as LinearLayout
            right_btn.visibility = View.GONE
        }
    }

    /**
     * Delegates with a fixed default message.
     */
    open fun showProgressDialog() {
        showProgressDialog("\u52a0\u8f7d\u4e2d...")
    }

    /**
     * If the dialog is already showing it is left as is, so a new message is not applied until the
     * next time it is shown. Tapping outside cannot dismiss it, so callers must pair this with
     * dismissProgressDialog. Any exception is swallowed.
     */
    open fun showProgressDialog(msg: String) {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setMessage(msg)
                progressDialog!!.show()
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Does nothing when no dialog was created or it is not showing, so extra calls are harmless.
     */
    open fun dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Builds but does not show a dialog anchored to the bottom edge; the caller must call show()
     * on the result. The content view is given the full display width in pixels and wraps its
     * height, and tapping outside cancels it.
     */
    fun showDialog(view: View): Dialog {
        val dialog = Dialog(this, R.style.dialog)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.dialog)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay

        val width = d.width
        dialog.addContentView(view, RelativeLayout.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT))
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Same as showDialog except for centre gravity.
     */
    fun showCenterDialog(view: View): Dialog {
        val dialog = Dialog(this, R.style.dialog)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.dialog)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay

        val width = d.width
        dialog.addContentView(view, RelativeLayout.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT))
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Full-screen variant: both the window and the content are MATCH_PARENT high, and the content
     * uses the display width.
     */
    fun showTeachDialog(view: View): Dialog {
        val dialog = Dialog(this, R.style.dialog)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.dialog)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        val wm = this.windowManager
        val d = wm.defaultDisplay
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        val wm2 = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d2 = wm2.defaultDisplay

        val width = d2.width
        dialog.addContentView(view, RelativeLayout.LayoutParams(width, WindowManager.LayoutParams.MATCH_PARENT))
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view in this window has
     * focus. Failures are ignored.
     */
    fun hideSoftInput() {
        try {
           val   imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch (e: Exception) {
        }

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 28dp at density 1.5 gives
     * 42.5, which becomes 42, and at density 3.0 gives 84.5, which becomes 84.
     */
    fun dip2px(dpValue: Float): Int {
        val scale = this.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Returns an empty string when the name is null or empty, or when the package lookup fails,
     * because the variable keeps its initial empty value.
     */
    fun getAppVersionName(): String {
        var versionCode: String? = ""
        try {
            // ---get the package info---
            val pm = packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            versionCode = pi.versionName
            if (versionCode.isNullOrEmpty()) {
                return ""
            }
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }

        return versionCode!!
    }

    /**
     * A code of zero or less read from the package gives an empty string, but a failed lookup
     * leaves the variable at 0 and returns "0".
     */
    fun getAppVersionCode(): String {
        var versionCode = 0
        try {
            // ---get the package info---
            val pm = packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            versionCode = pi.versionCode
            if (versionCode <= 0) {
                return ""
            }
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }

        return versionCode.toString()
    }
    //检查状态
    fun checkStatus(context: Context): Boolean {
        // Checks run in a fixed order and the first match wins: login flag, then enterpriseStatus
        // "1" and "3", then status "1" and "3". Each match shows a dialog and returns false. Any
        // other value, including the empty default, passes and returns true.
        return if (SPTools[context, "isLogin", false] == false) {
            noLoginDialog(context)
            false
        } else if ((SPTools[context, "enterpriseStatus", "" ] == "1"))  {
            checkStatusDialog("\u4f01\u4e1a\u5ba1\u6838\u4e2d,\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u4f7f\u7528\u5168\u90e8\u529f\u80fd", context)
            return false
        }else if ((SPTools[context, "enterpriseStatus", "" ] == "3"))  {
            checkStatusDialog("\u4f01\u4e1a\u5ba1\u6838\u672a\u901a\u8fc7,\u8bf7\u91cd\u65b0\u586b\u5199\u4f01\u4e1a\u4fe1\u606f\u6216\u8054\u7cfb\u5ba2\u670d", context)
            return false
        }else if ((SPTools[context, "status", "" ] == "1"))  {
            checkStatusDialog("\u8d26\u53f7\u5ba1\u6838\u4e2d,\u8d26\u53f7\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u4f7f\u7528\u5168\u90e8\u529f\u80fd", context)
            return false
        }else if (SPTools[context, "status", ""] == "3")  {
            checkStatusDialog("\u8d26\u53f7\u5ba1\u6838\u672a\u901a\u8fc7,\u8bf7\u91cd\u65b0\u586b\u5199\u4e2a\u4eba\u4fe1\u606f\u6216\u8054\u7cfb\u5165\u9a7b\u4f01\u4e1a", context)
            return false
        }
        else {
            true
        }
    }

    /**
     * Non-cancellable prompt with two buttons. The positive one only dismisses. The negative one
     * dismisses and then starts LoginActivity through this activity's startActivity, whatever
     * context was passed.
     */
    fun noLoginDialog(context: Context) {
        val builder = CustomDialog.Builder(context)
        builder.setCancel(false)
        builder.setCancel(false)
        builder.setBtnShow(true)
        builder.setIsCenterGone("gone")
        builder.setMessage("\u672a\u767b\u5f55")
        builder.setImageResource(R.mipmap.ic_nodata)
        builder.setPositiveButton("\u5148\u770b\u770b", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, R.drawable.background_btn2)
        builder.setNegativeButton("\u767b\u5f55", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            startActivity(Intent(context, LoginActivity::class.java))
        }, R.drawable.shape_btn_blue_gradient2)
        builder.create().show()
    }

    /**
     * Single-button notice: the left and centre buttons are hidden, and the remaining negative
     * button only dismisses the dialog.
     */
    fun checkStatusDialog(content: String, context: Context) {

        val builder = CustomDialog.Builder(context)
        builder.setCancel(false)
        builder.setCancel(false)
        builder.setBtnShow(true)
        builder.setIsLeftGone("gone")
        builder.setIsCenterGone("gone")
        builder.setMessage(content)
        builder.setImageResource(R.mipmap.ic_nodata)
        builder.setNegativeButton("\u786e\u5b9a", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, R.drawable.shape_btn_blue_gradient3)
        builder.create().show()
    }

    /**
     * Every call resets the resources to a default Configuration, which puts fontScale back to 1.
     * Every resource lookup pays for this update.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * The params object is changed in place and not reassigned, so the new margins apply on the
     * view's next layout pass. Views without margin params are left unchanged.
     */
    fun setMargins(v: ScrollView, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
        }
    }

    /**
     * Reading resources runs the getResources override, which resets fontScale to the default
     * before the superclass handles the change. The non-null assertion throws if the framework
     * passes null.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (newConfig!!.fontScale != 1f)//非默认值
            resources

        super.onConfigurationChanged(newConfig)
    }
}
