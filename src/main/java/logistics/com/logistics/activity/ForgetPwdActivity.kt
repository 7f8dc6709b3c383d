/*
 * Lets a user start password recovery by entering a phone number, or call a service hotline from a
 * centered confirmation dialog. A valid number is passed to ResetPwd1Activity under the "phone"
 * extra. onCreate sets the layout and title bar before initView wires the listeners. initView also
 * creates the RxPermissions instance that the dialog's call button uses later, so the call path
 * works only after initView has run.
 */
package logistics.com.logistics.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_forget_pwd.*
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.tools.PhoneTools
import org.jetbrains.anko.toast

class ForgetPwdActivity : BaseActivity() {

    /**
     * Set in initView and dereferenced with !! by the call button, so it relies on onCreate having
     * already called initView.
     */
    var rxPermissions: RxPermissions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)
        setTextTitle("忘记密码")
        setLeftBtn(true)
        initView()
    }

    /**
     * MissingPermission is suppressed because ACTION_CALL is started only after RxPermissions
     * reports CALL_PHONE as granted at runtime.
     */
    @SuppressLint("MissingPermission")
    private fun initView() {

        rxPermissions = RxPermissions(this)

        btn_next.setOnClickListener {
            // The empty check runs before the format check, so a blank field gets its own message
            // instead of the format error.
            if ("" == et_phone.text.toString()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            if (!PhoneTools.isMobile(et_phone.text.toString())) {
                toast("手机号格式不正确")
                return@setOnClickListener
            }
            val intent = Intent(this,ResetPwd1Activity::class.java)
            intent.putExtra("phone",et_phone.text.toString())
            startActivity(intent)

        }

        // Assigning the flags replaces any paint flags already set, leaving underline as the only
        // one.
        tv_servie.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_servie.setOnClickListener {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_ios, null)
            val dialog = showCenterDialog(view)
            // The shadow is looked up on the activity, not on the inflated dialog view, so it dims
            // the screen behind the dialog until cancel sets it back to GONE.
            val shadow = findViewById<View>(R.id.shadow)
            shadow.visibility = View.VISIBLE
            val textTitle = view.findViewById<TextView>(R.id.tv_title)
            val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
            // The dialog's confirm button is relabelled as the call action.
            val textContent = view.findViewById<TextView>(R.id.tv_sure)
            textTitle.text = "400 123 4567"
            tv_cancel.text = "取消"
            textContent.text = "呼叫"
            dialog.show()
            tv_cancel.setOnClickListener {
                dialog.dismiss()
                shadow.visibility = View.GONE
            }
            textContent.setOnClickListener {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"))
                // requestEach emits one Permission per requested name, and the name check keeps
                // only CALL_PHONE; if it is denied, nothing is started and no message is shown.
                rxPermissions!!.requestEach(Manifest.permission.CALL_PHONE)
                        .subscribe(Consumer { permission ->
                            if (permission.name == Manifest.permission.CALL_PHONE) {
                                if (permission.granted) startActivity(intent)
                            }
                        })
            }
        }


    }


}
