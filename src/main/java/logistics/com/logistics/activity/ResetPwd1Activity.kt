/*
 * Collects a verification code and a new password for the phone number passed in the launching
 * intent, then submits them to reset the password. onResume reads the "phone" extra before any tap
 * can happen, and both network calls send it as loginTel with appType "1". A successful code
 * request starts the countdown on the send button and shows a confirmation dialog. A successful
 * reset opens ResetPwd2Activity with the phone as loginName and the new password, so that screen
 * can log in with them.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import kotlinx.android.synthetic.main.activity_reset_pwd1.*

import org.jetbrains.anko.toast

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.tools.CustomDialog
import logistics.com.logistics.tools.MyCountTimer
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.Urls

class ResetPwd1Activity : BaseActivity() {
    /**
     * Tracks whether the password field currently shows plain text; each tap on ivEye flips this
     * flag together with the transformation method and the icon.
     */
    private var isOpenEye = false
    private var timeCount: MyCountTimer? = null
    /**
     * Stays empty until onResume finds the "phone" extra; without that extra, both requests send
     * an empty loginTel.
     */
    private var phone = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pwd1)
        setTextTitle("重置密码")
        setLeftBtn(true)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone")
        }
    }

    private fun initView() {
        // Built once here but started only from net_code's success callback, so the countdown
        // begins only after the server accepts the code request.
        timeCount = MyCountTimer(this, btn_sendcode, Color.WHITE, Color.WHITE) //点击获取验证码

        ivEye.setOnClickListener(View.OnClickListener {
            if (!isOpenEye) {
                isOpenEye = true
                et_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                ivEye.setImageResource(R.drawable.icon_password_show)

            } else {
                isOpenEye = false
                et_pw.setTransformationMethod(PasswordTransformationMethod.getInstance())
                ivEye.setImageResource(R.drawable.icon_password_hide)

            }
            // Places the cursor back at the end of the current text after the display mode
            // changes, so typing continues after the last character.
            et_pw.setSelection(et_pw.getText().length)
        })

        btn_next.setOnClickListener(View.OnClickListener {
            // Only an exactly empty string is rejected here; whitespace-only input still goes to
            // the server.
            if ("" == et_code.getText().toString()) {
                toast("验证码不能为空")
                return@OnClickListener
            }
            if ("" == et_pw.getText().toString()) {
                toast("密码不能为空")
                return@OnClickListener
            }

            // Both fields are re-read from the views inside net_reset_pw, so the values sent are
            // the ones on screen at the moment of the tap.
            net_reset_pw()
        })
        btn_sendcode.setOnClickListener(View.OnClickListener { net_code() })
    }

    /**
     * 获取验证码
     */
    fun net_code() {
        val map = HashMap<String, String>()
        map["loginTel"] = phone
        map["type"] = "2"
        map["appType"] = "1"

        NetTools.net(map, Urls.getCode, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean?) {
                // Runs only when NetTools hands a result to getData; the countdown is started
                // before the dialog is built.
                timeCount!!.start()
                val builder = CustomDialog.Builder(this@ResetPwd1Activity)
                builder.setCancel(true)
                builder.setMessage("验证码已发送到手机")
                builder.create().show()
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        builder.create().dismiss()
                    }
                }, 3000)

            }
        })

    }

    /**
     * 重置密码
     */
    fun net_reset_pw() {
        val map = HashMap<String, String>()
        map["loginTel"] = phone
        map["loginPwd"] = et_pw.getText().toString()
        map["verCode"] = et_code.getText().toString()
        map["appType"] = "1"

        NetTools.net(map, Urls.reset_password, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean?) {
                val intent = Intent(this@ResetPwd1Activity, ResetPwd2Activity::class.java)
                // The phone number becomes loginName and the typed password is forwarded
                // unchanged, so the next screen can log in without asking again.
                intent.putExtra("loginName", phone)
                intent.putExtra("loginPwd", et_pw.getText().toString())
                startActivity(intent)

            }
        })
    }
}
