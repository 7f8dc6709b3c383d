/*
 * Collects a user's name, phone, ID number, two ID-card photos and addresses, checks them, and
 * submits them to the server. onResume copies identity and login values from the launching Intent
 * into fields. onClick handles taps on the ID-card placeholders and previews: it opens an image
 * picker whose callback stores the chosen path in imgUri01 or imgUri02. The commit button
 * validates the form, then net_commit shrinks each photo with getimage, writes it with saveBitmap,
 * uploads both files, and sends the profile with the returned access paths. On success it opens
 * MainActivity directly if the stored login flag is set, or calls net_login first.
 */
package logistics.com.logistics.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyf.cyfimageselector.GlideApp
import com.cyf.cyfimageselector.model.PhotoConfigure
import com.cyf.cyfimageselector.ui.PhotoWallActivity2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.FileBean
import logistics.com.logistics.bean.LoginBean
import logistics.com.logistics.bean.RegisterSecondBean
import logistics.com.logistics.tools.CustomDialog
import logistics.com.logistics.tools.IDCardValidateUtils
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.Urls

import org.jetbrains.anko.toast

class PersonInfoPerfectionActivity : BaseActivity(),View.OnClickListener {
    /**
     * Holds the picker's result for the front photo; it is passed as PhotoConfigure.list so the
     * picker sees the previous selection, and is cleared and refilled on each success.
     */
    private var imgsList= ArrayList<String>()
    /**
     * Same role as imgsList, but for the back photo.
     */
    private var imgsList2= ArrayList<String>()
    /**
     * Path of the chosen front photo; an empty string means none was chosen, which the commit
     * checks reject.
     */
    private var imgUri01=""
    private var imgUri02=""

    /**
     * userId, dnid and userType are filled from Intent extras in onResume and sent with the
     * profile update; each stays empty if its extra is absent.
     */
    private var userId=""
    private var dnid=""
    private var userType=""

    /**
     * Credentials used only by net_login, when the user is not yet logged in.
     */
    private var loginName=""
    private var loginPwd=""

    /**
     * 图片名
     */
    private fun generateFileName(): String {
        // A random UUID gives each saved JPEG its own name, so repeated submissions do not
        // overwrite earlier files.
        val unique = UUID.randomUUID()
        return "$unique"
    }


    //压缩后图片的存储目录
    private val SD_PATH = "/sdcard/dskqxt/pic/"
    /**
     * Appended to the app's internal files directory by saveBitmap to form the folder for the
     * shrunken JPEGs.
     */
    private val IN_PATH = "/dskqxt/pic/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_info_perfection)
        setTextTitle("个人信息完善")
        setLeftBtn(true)

        initView()
    }

    override fun onResume() {
        super.onResume()
        // Extras are re-read every time the activity resumes; a missing extra leaves the field's
        // previous value in place.
        if(intent.hasExtra("userId")){
            userId=intent.getStringExtra("userId")
        }
        if(intent.hasExtra("dnid")){
            dnid=intent.getStringExtra("dnid")
        }
        if(intent.hasExtra("userType")){
            userType=intent.getStringExtra("userType")
        }

        if(intent.hasExtra("loginName")){
            loginName=intent.getStringExtra("loginName")
        }
        if(intent.hasExtra("loginPwd")){
            loginPwd=intent.getStringExtra("loginPwd")
        }
    }

    /**
     * Sets up only the commit button here; the photo views are handled by onClick.
     */
    private fun initView() {

        //提交
        findViewById<Button>(R.id.btn_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Checks run in order and the first failure shows a toast and returns, so
                // net_commit runs only after every field passes.
                if (findViewById<EditText>(R.id.et_name).text.toString() == "") {
                    toast("请输入姓名")
                    return
                }
                if (findViewById<EditText>(R.id.et_phone).text.toString() == "") {
                    toast("请输入电话号码")
                    return
                }
                if (!PhoneTools.isMobile(findViewById<EditText>(R.id.et_phone).text.toString())) {
                    toast("请输入标准电话号码")
                    return
                }
                if (findViewById<EditText>(R.id.et_id).text.toString() == "") {
                    toast("请输入身份证号码")
                    return
                }
                // IDCardValidate returns an empty string for a valid number; any non-empty result
                // counts as invalid.
                if (IDCardValidateUtils.IDCardValidate(findViewById<EditText>(R.id.et_id).text.toString())!="") {
                    toast("请输入正确身份证号码！")
                    return
                }

                // Photos are checked only after all text fields pass.
                if(imgUri01==""){
                    toast("上传身份证正面照片")
                    return
                }
                if(imgUri02==""){
                    toast("请上传身份证反面照片")
                    return
                }

                net_commit()
            }

        })

    }

    override fun onClick(v: View?) {
        // The source view is found by comparing it with each view looked up by id. Placeholder
        // branches hide the layout and show the preview; preview branches only replace the image.
        if (v == findViewById<LinearLayout>(R.id.ll_idfront)) {
            val photoModel = PhotoConfigure()
            photoModel.num = 1
            photoModel.list = imgsList
            PhotoWallActivity2.openImageSelecter(this@PersonInfoPerfectionActivity, photoModel, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(imgList: List<String>) {
                    imgsList.clear()
                    imgsList.addAll(imgList)

                    // The picker is asked for one image; this guard prevents an index error on an
                    // empty result and leaves imgUri01 unchanged.
                    if (imgsList.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_idfront).visibility=View.GONE
                        findViewById<ImageView>(R.id.iv_idfront).visibility=View.VISIBLE
                        imgUri01=imgsList[0]
                        GlideApp.with(this@PersonInfoPerfectionActivity)
                                .load(imgsList[0])
                                .into(findViewById<ImageView>(R.id.iv_idfront))
                    }

                }
            })
        }else if(v==findViewById<LinearLayout>(R.id.ll_idback)){
            val photoModel = PhotoConfigure()
            photoModel.num = 1
            photoModel.list = imgsList2
            PhotoWallActivity2.openImageSelecter(this@PersonInfoPerfectionActivity, photoModel, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(imgList: List<String>) {
                    imgsList2.clear()
                    imgsList2.addAll(imgList)

                    if (imgsList2.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_idback).visibility=View.GONE
                        findViewById<ImageView>(R.id.iv_idback).visibility=View.VISIBLE
                        imgUri02=imgsList2[0]
                        GlideApp.with(this@PersonInfoPerfectionActivity)
                                .load(imgsList2[0])
                                .into(findViewById<ImageView>(R.id.iv_idback))
                    }

                }
            })
        }else if(v==findViewById<ImageView>(R.id.iv_idfront)){
            val photoModel = PhotoConfigure()
            photoModel.num = 1
            photoModel.list = imgsList
            PhotoWallActivity2.openImageSelecter(this@PersonInfoPerfectionActivity, photoModel, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(imgList: List<String>) {
                    imgsList.clear()
                    imgsList.addAll(imgList)

                    if (imgsList.size > 0) {
                        // Takes the last element, which is the same as the first when the picker
                        // returns one image.
                        val i=imgsList.size-1
                        imgUri01=imgsList[i]
                        GlideApp.with(this@PersonInfoPerfectionActivity)
                                .load(imgsList[i])
                                .into(findViewById<ImageView>(R.id.iv_idfront))
                    }

                }
            })
        }else if(v==findViewById<ImageView>(R.id.iv_idback)){
            val photoModel = PhotoConfigure()
            photoModel.num = 1
            photoModel.list = imgsList2
            PhotoWallActivity2.openImageSelecter(this@PersonInfoPerfectionActivity, photoModel, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(imgList: List<String>) {
                    imgsList2.clear()
                    imgsList2.addAll(imgList)

                    if (imgsList2.size > 0) {
                        val i=imgsList2.size-1
                        imgUri02=imgsList2[i]
                        GlideApp.with(this@PersonInfoPerfectionActivity)
                                .load(imgsList2[i])
                                .into(findViewById<ImageView>(R.id.iv_idback))
                    }

                }
            })
        }
    }


    /**
     *
     * 注册
     */
    fun net_commit(){

        // The front photo goes under file0 and the back under file1; the update step later reads
        // the first returned entry as the front and the second as the back.
        val map= HashMap<String,File>()

        //压缩上传
        var file01 = saveBitmap(applicationContext, getimage(imgUri01)) ?: run { toast("图片上传失败"); return }
        map.put("file0", File(file01))
        var file02 = saveBitmap(applicationContext, getimage(imgUri02)) ?: run { toast("图片上传失败"); return }
        map.put("file1", File(file02))


        // Fixed form fields sent along with the two files.
        val params = HashMap<String, String>()
        params.put("orgId", "0")
        params.put("moduleName", "personInformation")

        NetTools.netFile(map,params,this,object : NetTools.MyCallBack {
            // bean.results is parsed as a list of FileBean; their accessPath values become the
            // stored ID-card image paths.
            override fun getData(bean: BaseBean?) {
                Log.e("wyt", bean!!.toString())
                val listType = object : TypeToken<ArrayList<FileBean>>() {}.type
                val list = Gson().fromJson<ArrayList<FileBean>>(bean.results,listType)

                val map= HashMap<String,String>()
                map.put("userId",userId)
                map.put("userName",findViewById<EditText>(R.id.et_name).text.toString())
                map.put("userTele",findViewById<EditText>(R.id.et_phone).text.toString())
                map.put("idCard",findViewById<EditText>(R.id.et_id).text.toString())

                // If fewer than two entries come back, both path fields are left out and the
                // update is sent without them.
                if(list.size>1){
                    map.put("idCardFrontPath",list[0].accessPath)
                    map.put("idCardReversePath",list[1].accessPath)
                }

                map.put("usualAddr",findViewById<EditText>(R.id.et_address1).text.toString())
                map.put("detailedAddr",findViewById<EditText>(R.id.et_address2).text.toString())

                map.put("userType",userType)
                map.put("dnid",dnid)


                NetTools.net(map, Urls.update_user_info,this@PersonInfoPerfectionActivity,object : NetTools.MyCallBack{
                    override fun getData(bean: BaseBean?) {
                        // The success dialog is shown before the response data is parsed and
                        // before any navigation happens.
                        val builder= CustomDialog.Builder(this@PersonInfoPerfectionActivity)
                        builder.setCancel(true)
                        builder.setMessage("注册个人信息成功!\n等待管理员审核!")
                        builder.create().show()
                        //完善个人信息成功后获取返回的数据
                        val data=Gson().fromJson<RegisterSecondBean>(bean!!.data,object : TypeToken<RegisterSecondBean>(){}.type)

                        // The login flag is read with a default of false. If true, name and status
                        // are cached and MainActivity opens; otherwise net_login logs in first.
                        val isLogin = SPTools.get(this@PersonInfoPerfectionActivity, "isLogin", false) as Boolean

                        if(isLogin){
                            SPTools.put(this@PersonInfoPerfectionActivity,"userName",data.userName.toString())
                            SPTools.put(this@PersonInfoPerfectionActivity,"status",data.status.toString())
                            //用户是已登录状态,进入首页
                            var intent= Intent(this@PersonInfoPerfectionActivity,MainActivity::class.java)
                            startActivity(intent)
                            finish()
                            Log.e("wyt","已登录")
                        } else {
                            Log.e("wyt","未登录")
                            //用户是未登录状态,进行登录-->登录成功跳转首页
                            net_login()
                        }




                    }

                })

            }
        })


    }

    /**
     * 登录
     */
    fun net_login(){

        // Uses the credentials taken from the Intent in onResume.
        val map = HashMap<String, String>()
        map.put("loginName", loginName)
        map.put("loginPwd", loginPwd)
        map.put("appType", "1")
        NetTools.net(map, Urls.login, this, object : NetTools.MyCallBack {
            override fun getData(response: BaseBean?) {
                val gson = Gson()
                val mLoginBean: LoginBean? = gson.fromJson(response!!.data, object : TypeToken<LoginBean>() {}.type)
                // A null LoginBean stores nothing and keeps this screen open. Each field is saved
                // through toString, so a null field is stored as the text "null".
                if (mLoginBean != null) {
                    SPTools.put(this@PersonInfoPerfectionActivity, "isLogin", true)
                    SPTools.put(this@PersonInfoPerfectionActivity, "dnid", mLoginBean.dnid.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "enterpriseId", mLoginBean.enterpriseId.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "enterpriseStatus", mLoginBean.enterpriseStatus.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "loginName", mLoginBean.loginName.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "loginPwd", mLoginBean.loginPwd.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "loginTel", mLoginBean.loginTel.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "status", mLoginBean.status.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "token", mLoginBean.token.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "userId", mLoginBean.userId.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "userName", mLoginBean.userName.toString())
                    SPTools.put(this@PersonInfoPerfectionActivity, "userType", mLoginBean.userType.toString())

                    startActivity(Intent(this@PersonInfoPerfectionActivity, MainActivity::class.java))
                    finish()
                }
            }
        })
    }

    /**
     * 保存图片
     */
    fun saveBitmap(context: Context, mBitmap: Bitmap):String? {
        // Resulting path is filesDir + "/dskqxt/pic/" + a UUID + ".jpg", e.g.
        // .../files/dskqxt/pic/<uuid>.jpg.
        val path = context.applicationContext.filesDir.absolutePath + IN_PATH
        val sdPath = path + generateFileName() + ".jpg"
        try {
            val file = File(sdPath)
            // mkdirs creates the missing folder chain before the file itself is created.
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
                file.createNewFile()
            }
            val fOut = FileOutputStream(file)
            // Quality 100 keeps full JPEG quality; the size reduction comes from the downsampling
            // in getimage, not from this compression.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
            // Returns the absolute path on success; on IOException the method falls through to
            // null, which net_commit treats as failure.
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 压缩图片
     */
    fun getimage(srcPath:String):Bitmap {
        val newOpts = BitmapFactory.Options()
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight without
        // allocating pixels.
        newOpts.inJustDecodeBounds = true

        var bitmap = BitmapFactory.decodeFile(srcPath, newOpts)//此时返回bm为空

        newOpts.inJustDecodeBounds = false
        val w = newOpts.outWidth
        val h = newOpts.outHeight
        val hh = 800f//这里设置高度为800f
        val ww = 480f//这里设置宽度为480f
        var be = 1
        // The factor is the long side divided by its limit. A 1920x1080 landscape gives 1920/480 =
        // 4; a 3000x4000 portrait gives 4000/800 = 5. A square image matches neither branch and
        // keeps a factor of 1.
        if (w > h && w > ww) {
            be = (newOpts.outWidth / ww).toInt()
        } else if (w < h && h > hh) {
            be = (newOpts.outHeight / hh).toInt()
        }
        // Keeps the sample size at least 1, so the image is never scaled up.
        if (be <= 0) be = 1
        // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 5 decodes at
        // 1/4 of the width and height.
        newOpts.inSampleSize = be
        //再次解码
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts)
        return bitmap
    }


}
