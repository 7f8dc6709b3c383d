/*
 * Collects a phone number, verification code and password on the registration form, checks them,
 * and hands them to PersonInfoPerfection1Activity as intent extras. No registration request is
 * sent from this screen. The send-code button checks the phone number and asks the server for a
 * code through NetTools. Inside that callback it starts the countdown on the button and shows a
 * short notice dialog. DnId is read from the launching intent when that extra is present.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import kotlinx.android.synthetic.main.activity_account_register.*
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.tools.CustomDialog
import logistics.com.logistics.tools.MyCountTimer
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.Urls
import org.jetbrains.anko.toast

class AccountRegisterActivity : BaseActivity() {
    /**
     * Tracks whether the password is shown in plain text; each tap on ivEye flips it and swaps the
     * transformation method and icon together.
     */
    private var isOpenEye = false
    /**
     * Created in initView and force-unwrapped in net_code, so initView must run first; onCreate
     * guarantees this order.
     */
    private var timeCount: MyCountTimer?=null
    private var DnId=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_register)
        setTextTitle(resources.getString(R.string.account_register))
        setLeftBtn(true)
        initView()
        onClick()
    }

private    fun initView(){
        if(intent.hasExtra("DnId")){
            DnId = intent.getStringExtra("DnId")
        }
       // The timer is bound to btn_sendcode and is started only from the send-code callback.
       timeCount= MyCountTimer(this, btn_sendcode,Color.WHITE,Color.WHITE)
    }
    private fun onClick(){
        ivEye.setOnClickListener{
            //眼镜的显示密码
            if(!isOpenEye){
                isOpenEye=true
                et_pw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivEye.setImageResource(R.drawable.icon_password_show)
            }else{
                isOpenEye=false
                et_pw.transformationMethod = PasswordTransformationMethod.getInstance()
                ivEye.setImageResource(R.drawable.icon_password_hide)
            }
        }
        tv_goLogin.setOnClickListener{
            startActivity(Intent(this, LoginActivity::class.java))
        }
        btn_next.setOnClickListener {
            // Checks run in order: phone empty, phone format, code empty, password empty,
            // agreement checkbox; the first failure shows a toast and stops the click.
            if(""==et_name.text.toString()){
                toast("手机号不能为空")
                return@setOnClickListener
            }
            if(!PhoneTools.isMobile(et_name.text.toString())){
                toast("请输入标准手机号")
                return@setOnClickListener
            }
            if(""==et_code.text.toString()){
                toast("验证码不能为空")
                return@setOnClickListener
            }
            if(""==et_pw.text.toString()){
                toast("密码不能为空")
                return@setOnClickListener
            }
            if(!checkbox.isChecked){
                toast("请同意集物流使用协议")
                return@setOnClickListener
            }

            // Despite the name, this only forwards the form data to the next screen; no network
            // call happens here.
            net_register()

        }
        btn_sendcode.setOnClickListener {
            if(""==et_name.text.toString()){
                toast("手机号不能为空")
                return@setOnClickListener
            }
            if(!PhoneTools.isMobile(et_name.text.toString())){
                toast("请输入标准手机号")
                return@setOnClickListener
            }
            net_code()
        }


    }

  fun net_code(){
      var map = HashMap<String,String>()
      map.put("loginTel",et_name.text.toString())
      map.put("type","1")
      map.put("appType","1")
      NetTools.net(map, Urls.getCode,this,object: NetTools.MyCallBack{
          override fun getData(bean: BaseBean?) {
              // The countdown starts only after NetTools calls back, so a failed request never
              // locks the button.
              timeCount!!.start()
              val customDialog = CustomDialog.Builder(this@AccountRegisterActivity)
              customDialog.setCancel(true)
              customDialog.setMessage("验证码已发送到手机")
              customDialog.create().show()
              // A Handler built with no arguments posts to the current (main) thread's looper, so
              // the dismiss runs on the UI thread after 3000 ms.
              val hander = Handler()
              hander.postDelayed({
                  customDialog.create().dismiss()
              },3000)
          }
      })
  }
   fun net_register(){
       val intent = Intent(this,PersonInfoPerfection1Activity::class.java)
       // The phone number travels as loginName, together with the password and code, under these
       // exact extra keys.
       intent.putExtra("loginName",et_name.text.toString())
       intent.putExtra("loginPwd",et_pw.text.toString())
       intent.putExtra("verCode",et_code.text.toString())
       startActivity(intent)
   }
}
