/*
 * Shows the result of a password reset and logs the user in, either when btn_login is tapped or
 * automatically when a countdown runs out. onResume copies loginName and loginPwd from the intent
 * extras, and net_login posts them to Urls.login. On a non-null parsed LoginBean it stores the
 * session fields through SPTools and opens MainActivity. readtime runs a background thread that
 * wakes each second and posts the countdown step to the UI thread, where time, isRun, isClick and
 * isAuto are read and written. isClick and isAuto stop the tap path and the countdown path from
 * both calling net_login.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_reset_pwd2.*

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.LoginBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.Urls

class ResetPwd2Activity : BaseActivity() {
    /**
     * Set only when the countdown starts the login itself; from then on, taps on btn_login return
     * early.
     */
    internal var isAuto = false
    /**
     * Set by any tap; when the countdown reaches zero it then skips its own net_login call.
     */
    internal var isClick = false
    private var loginPwd = ""
    private var loginName = ""
    /**
     * Countdown in seconds: readtime resets it to 3, 0 triggers the login decision, and -1 marks
     * that the countdown has already acted.
     */
    internal var time = 1
    internal var isRun = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pwd2)
        setTextTitle("重置密码")
        setLeftBtn(true)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (intent.hasExtra("loginName")) {
            loginName = intent.getStringExtra("loginName")
        }
        if (intent.hasExtra("loginPwd")) {
            loginPwd = intent.getStringExtra("loginPwd")
        }
    }

    private fun initView() {
        // The countdown starts in onCreate, before onResume fills loginName and loginPwd; the
        // first automatic login comes only on the fourth tick, so the fields are set by then.
        readtime()
        btn_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isAuto) {
                    return
                }
                isClick = true
                net_login()

            }
        })

    }

    fun readtime() {
        val thread = Thread(object : Runnable {
            override fun run() {
                // Trace: ticks one to three show 3, 2 and 1 while lowering time to 0; tick four
                // sees 0 and decides whether to log in.
                time = 3
                isRun = true
                // isRun is cleared only inside the posted UI step, so one extra step may run; it
                // finds time at -1, or at 0 with isClick set, and does not log in again.
                while (isRun) {
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                    }

                    runOnUiThread(object : Runnable {

                        override fun run() {
                            if (time == 0) {
                                isRun = false
                                tv_aotu_login!!.text = "将在0S后自动跳转登录页"
                                if (isClick) {

                                } else {
                                    isAuto = true
                                    net_login()
                                    // Moves time to -1 so any later posted step falls into the
                                    // empty branch instead of repeating the login.
                                    time = -1
                                }

                            } else if (time == -1) {

                            } else {
                                // The post-decrement shows the current value and then lowers it,
                                // so the label reads 3, 2, 1 on successive seconds.
                                tv_aotu_login!!.text = "将在" + (time--) + "S后自动跳转登录页"
                            }

                        }

                    })


                }

            }
        })
        thread.start()
    }

    /**
     * 登录
     */
    internal fun net_login() {
        val map = HashMap<String, String>()
        map["loginName"] = loginName
        map["loginPwd"] = loginPwd
        map["appType"] = "1"

      NetTools.net( map, Urls.login, this, object : NetTools.MyCallBack {
            override  fun getData( response: BaseBean?) {
                Log.e("wyt", response.toString())
                val gson = Gson()
                // The data string is parsed by Gson with the type from LoginBeanType; response is
                // asserted non-null first.
                val loginBean: LoginBean? = gson.fromJson(response!!.data, LoginBeanType().type)
                // If parsing yields null, nothing is saved and the screen stays open.
                if (loginBean != null) {
                    // Each value is stored as its toString(), so a null field is saved as the text
                    // "null".
                    SPTools.put(this@ResetPwd2Activity, "isLogin", true)
                    SPTools.put(this@ResetPwd2Activity, "dnid", loginBean.dnid.toString())
                    SPTools.put(this@ResetPwd2Activity, "enterpriseId", loginBean.enterpriseId.toString())
                    SPTools.put(this@ResetPwd2Activity, "enterpriseStatus", loginBean.enterpriseStatus.toString())
                    SPTools.put(this@ResetPwd2Activity, "loginName", loginBean.loginName.toString())
                    SPTools.put(this@ResetPwd2Activity, "loginPwd", loginBean.loginPwd.toString())
                    SPTools.put(this@ResetPwd2Activity, "loginTel", loginBean.loginTel.toString())
                    SPTools.put(this@ResetPwd2Activity, "status", loginBean.status.toString())
                    SPTools.put(this@ResetPwd2Activity, "token", loginBean.token.toString())
                    SPTools.put(this@ResetPwd2Activity, "userId", loginBean.userId.toString())
                    SPTools.put(this@ResetPwd2Activity, "userName", loginBean.userName.toString())
                    SPTools.put(this@ResetPwd2Activity, "userType", loginBean.userType.toString())
                    startActivity(Intent(this@ResetPwd2Activity, MainActivity::class.java))

                }


            }
        })
    }
}
