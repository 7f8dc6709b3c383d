/*
 * Signs a user in by validating the phone and password fields and posting them with appType "1" to
 * the login endpoint through NetTools. On a parseable response it caches the returned account
 * fields through SPTools, marks isLogin true, opens MainActivity and finishes itself. onClick
 * dispatches by view id to toggle password visibility, open either registration screen or the
 * forgot-password screen, or submit. Validation stops at the first failing check, so the request
 * is sent only with a non-empty, mobile-format name and a non-empty password.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_login.*
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.LoginBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.Urls
import org.jetbrains.anko.toast

class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text and shows
     * the "show" icon.
     */
    private var isOpenEye = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    /**
     * Each branch compares the clicked id with a synthetic view's id; a view matching none of them
     * is ignored.
     */
    override fun onClick(view: View) {
        when {
            view.id == ivEye.id -> {
                if (!isOpenEye) {
                    isOpenEye = true  //显示密码
                    et_pw.transformationMethod = HideReturnsTransformationMethod.getInstance()  //将密码输入类型修改为显示文本型
                    findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.icon_password_show)
                } else {
                    isOpenEye = false  //隐藏密码
                    et_pw.transformationMethod = PasswordTransformationMethod.getInstance()  //将密码输入类型修改为隐藏文本型
                    findViewById<ImageView>(R.id.ivEye).setImageResource(R.drawable.icon_password_hide)
                }
                // Swapping the transformation method moves the cursor back to position 0, so
                // without this a user typing after a toggle would insert at the front.
                et_pw.setSelection(et_pw.text.length) //修改完文本类型后重新设置光标位置
            }
            view.id == account_register.id -> {
                startActivity(Intent(this, AccountRegisterActivity::class.java))
            }
            view.id == country_register.id -> {
                startActivity(Intent(this, CountryRegisterActivity::class.java))
            }
            view.id == tv_forget.id -> {
                startActivity(Intent(this, ForgetPwdActivity::class.java))
            }
            view.id == btn_login.id -> {
                // Order is empty name, then format, then empty password; each failure shows one
                // toast and returns before the keyboard is hidden or any request is made.
                if (et_name.text.toString() == "") {
                    toast("手机号不能为空")
                    return
                }
                if (!PhoneTools.isMobile(et_name.text.toString())) {
                    toast("请输入标准手机号")
                    return
                }
                if (et_pw.text.toString() == "") {
                    toast("密码不能为空")
                    return
                }

                hideSoftInput()
                net_login()
            }

        }
    }


    /**
     * Sends loginName, loginPwd and appType as a string map. The callback's getData receives a
     * BaseBean whose data field Gson parses into LoginBean.
     */
    private fun net_login() {
        val map = HashMap<String, String>()
        map["loginName"] = et_name.text.toString()
        map["loginPwd"] = et_pw.text.toString()
        map["appType"] = "1"
        NetTools.net(map, Urls.login, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                val gson = Gson()
                // Gson returns null for null or empty input, in which case the block is skipped
                // and the user stays on this screen with no message.
                val loginBean: LoginBean? = gson.fromJson(response!!.data, object : TypeToken<LoginBean>() {}.type)
                if (loginBean != null) {

                    // Each value below is stored via toString(), so a null field such as a missing
                    // token is saved as the text "null" rather than left out.
                    SPTools.put(this@LoginActivity, "isLogin", true)
                    SPTools.put(this@LoginActivity, "dnid", loginBean.dnid.toString())
                    SPTools.put(this@LoginActivity, "enterpriseId", loginBean.enterpriseId.toString())
                    SPTools.put(this@LoginActivity, "enterpriseStatus", loginBean.enterpriseStatus.toString())
                    SPTools.put(this@LoginActivity, "loginName", loginBean.loginName.toString())
                    SPTools.put(this@LoginActivity, "loginPwd", loginBean.loginPwd.toString())
                    SPTools.put(this@LoginActivity, "loginTel", loginBean.loginTel.toString())
                    SPTools.put(this@LoginActivity, "status", loginBean.status.toString())
                    SPTools.put(this@LoginActivity, "token", loginBean.token.toString())
                    SPTools.put(this@LoginActivity, "userId", loginBean.userId.toString())
                    SPTools.put(this@LoginActivity, "userName", loginBean.userName.toString())
                    SPTools.put(this@LoginActivity, "userType", loginBean.userType.toString())


                    // finish() removes this screen from the back stack, so pressing Back in
                    // MainActivity does not return to login; the fade animation replaces the
                    // default transition.
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                    finish()

                }
            }
        })
    }

    private fun initView() {
    }

}
