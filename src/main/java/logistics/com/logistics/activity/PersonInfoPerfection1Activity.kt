/*
 * Collects the registration details for a new user, starting from the login name, password and
 * verification code passed in the launching Intent. Three picker areas each let the user choose
 * one image and upload it through ImageUPLoader. When an upload succeeds, the returned path goes
 * into the shared params object and the local file is shown as a preview. The submit button copies
 * the text fields into the same params, checks them in order, and posts params as JSON to the
 * registration URL with the stored token as a header. A reply with code "200" saves the returned
 * user fields through SPTools and opens MainActivity.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.cyf.cyfimageselector.GlideApp
import com.cyf.cyfimageselector.model.PhotoConfigure
import com.cyf.cyfimageselector.ui.PhotoWallActivity2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import kotlinx.android.synthetic.main.activity_person_info_perfection1.*

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.LoginBean
import logistics.com.logistics.bean.RegisterNewParams
import logistics.com.logistics.bean.Result
import logistics.com.logistics.tools.ImageUPLoader
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.Urls

import okhttp3.Call
import okhttp3.MediaType

import org.jetbrains.anko.toast

class PersonInfoPerfection1Activity : BaseActivity() {
    private var loginName = ""
    private var loginPwd = ""
    private var verCode = ""
    /**
     * The single object that both the image upload callbacks and submit fill in. An upload has to
     * finish before submit runs for its path to be included in the request.
     */
    var params = RegisterNewParams()

    private val code1 = 101
    private val code2 = 102
    private val code3 = 103


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_info_perfection1)
        setTextTitle("个人信息完善")
        setLeftBtn(true)
        initView()
    }

    private fun initView() {
        val configure = PhotoConfigure()
        // Limits the selector to one image, so list[0] in each callback is the chosen file. The
        // same configure object is reused by all three pickers.
        configure.num = 1

        // The launching screen is expected to supply these three extras. They are copied into
        // params here because submit never reads these fields again.
        loginName = intent.getStringExtra("loginName")
        loginPwd = intent.getStringExtra("loginPwd")
        verCode = intent.getStringExtra("verCode")

        // The phone field starts with the login name, but the user can edit it. Submit sends the
        // edited value as params.phone, while params.loginName keeps the original.
        phone_et.setText(loginName)
        params.loginName = loginName
        params.loginPwd = loginPwd
        params.verCode = verCode

        ll_idfront.setOnClickListener {
            PhotoWallActivity2.openImageSelecter(this, configure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(list: List<String>) {
                    // Only one image can be picked, so the first entry is the whole selection.
                    var filePath = list[0]
                    ImageUPLoader.UPLoad(filePath, object : ImageUPLoader.OnImageUPLoaderListener {
                        override fun onUPSuccess(path: String) {
                            // The server-side path returned by the upload is what gets submitted.
                            // The preview on the next line loads the local filePath instead.
                            params.idCardFrontPath = path
                            GlideApp.with(this@PersonInfoPerfection1Activity).load(filePath).into(idfront_iv)
                        }

                        override fun onError(msg: String) {
                            toast(msg)
                        }
                    })
                }
            })
        }
        ll_idback.setOnClickListener{
            PhotoWallActivity2.openImageSelecter(this, configure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(list: List<String>) {
                    var filePath = list[0]
                    ImageUPLoader.UPLoad(filePath, object : ImageUPLoader.OnImageUPLoaderListener {
                        override fun onUPSuccess(path: String) {
                            // Same flow as the front picker, but the path is stored as the
                            // reverse-side path.
                            params.idCardReversePath = path
                            GlideApp.with(this@PersonInfoPerfection1Activity).load(filePath).into(idback_iv)
                        }

                        override fun onError(msg: String) {
                            toast(msg)
                        }
                    })
                }
            })
        }
        head_li.setOnClickListener{
            PhotoWallActivity2.openImageSelecter(this, configure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(list: List<String>) {
                    var filePath = list[0]
                    ImageUPLoader.UPLoad(filePath, object : ImageUPLoader.OnImageUPLoaderListener {
                        override fun onUPSuccess(path: String) {
                            // Same flow again; this path is stored as the store photo path and
                            // previewed in head_iv.
                            params.storePhotoPath = path
                            GlideApp.with(this@PersonInfoPerfection1Activity).load(filePath).into(head_iv)
                        }

                        override fun onError(msg: String) {
                            toast(msg)
                        }
                    })
                }
            })
        }
        btn_commit.setOnClickListener {
            submit()
        }

    }

    /**
     * Reads the fields fresh on every call, so pressing the button again after correcting an input
     * picks up the new text. Checks run top to bottom and return at the first failure, so only one
     * message is shown.
     */
    fun submit() {
        params.enterpriseName = company_et.text.toString()
        params.registerAddr = address_et.text.toString()
        params.userName = name_et.text.toString()
        params.phone = phone_et.text.toString()
        params.idCard = idCard_et.text.toString()

        if (params.enterpriseName.isEmpty()) {
            toast("请输入企业名称")
            return
        }
        if (params.registerAddr.isEmpty()) {
            toast("请输入注册地址")
            return
        }
        if (params.userName.isEmpty()) {
            toast("请输入姓名")
            return
        }
        if (params.phone.isEmpty()) {
            toast("请输入电话号码")
            return
        }
        // The phone must be exactly 11 characters. For example, "1380013800" has 10, so it passes
        // the empty check above but stops here.
        if (params.phone.length != 11) {
            toast("请输入正确电话号码")
            return
        }
        if (params.idCard.isEmpty()) {
            toast("请输入身份证号")
            return
        }
        // The ID number must be exactly 18 characters long. Its content is not checked.
        if (params.idCard.length != 18) {
            toast("请输入正确的身份证号")
            return
        }
        if (params.idCardFrontPath != null&&params.idCardFrontPath.isEmpty()) {
            toast("请上传身份证正面")
            return
        }
        if (params.idCardReversePath != null&&params.idCardReversePath.isEmpty()) {
            toast("请上传身份证背面")
            return
        }
        if (params.storePhotoPath != null&&params.storePhotoPath.isEmpty()) {
            toast("请上传头像或门店照片")
            return
        }

        // The token is read from SPTools with "" as the default and cast to String. A missing
        // token is therefore sent as an empty header value.
        OkHttpUtils
                .postString()
                .url(Urls.register_user_new)
                .addHeader("token", SPTools.get(this@PersonInfoPerfection1Activity, "token", "") as String)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(Gson().toJson(params))
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        // The body carries the token and password, so only its arrival is logged
                        Log.i("onResponse", "register response received")
                        // The TypeToken keeps the generic LoginBean type so Gson can build data as
                        // a LoginBean.
                        val result = Gson().fromJson<Result<LoginBean>>(response, object : TypeToken<Result<LoginBean>>() {}.type)
                        // On success, data must be non-null, because every following line
                        // dereferences it with !!. Each field is stored as a string through
                        // toString().
                        if (result.code == "200") {
                            SPTools.put(this@PersonInfoPerfection1Activity,"isLogin",true)

                            SPTools.put(this@PersonInfoPerfection1Activity,"dnid",result.data!!.dnid.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"enterpriseId",result.data!!.enterpriseId.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"enterpriseStatus",result.data!!.enterpriseStatus.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"loginName",result.data!!.loginName.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"loginPwd",result.data!!.loginPwd.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"loginTel",result.data!!.loginTel.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"status",result.data!!.status.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"token",result.data!!.token.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"userId",result.data!!.userId.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"userName",result.data!!.userName.toString())
                            SPTools.put(this@PersonInfoPerfection1Activity,"userType",result.data!!.userType.toString())
                            // MainActivity is started and this screen is finished, so going back
                            // does not return to the form.
                            startActivity(Intent(this@PersonInfoPerfection1Activity,MainActivity::class.java))
                            finish()
                        }

                        // Runs for every parsed reply, success or not, so the server's message is
                        // always shown.
                        toast(result.message)

                    }

                    // A request failure only prints the stack trace; the user sees no message.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        e?.printStackTrace()
                    }

                })
    }
}
