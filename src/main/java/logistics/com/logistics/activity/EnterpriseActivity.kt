/*
 * Shows and edits a company profile. On start it fetches the enterprise record and fills the text
 * fields and six image slots. A user whose stored userType is "2" can then replace or clear images
 * and submit changes. Each slot n keeps a list imgsListN, a current image string imgUriN and, for
 * a loaded record, a server-relative path; the picker callbacks, the delete buttons and ent() all
 * write these same fields. On submit, net_register treats an image string containing Urls.fileHost
 * as unchanged and anything else as a local file to compress and upload, then posts the text
 * fields with the resulting paths.
 */
package logistics.com.logistics.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.alibaba.sdk.android.ams.common.util.StringUtil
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

import kotlinx.android.synthetic.main.activity_enterprise.*

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.EnterpriseData
import logistics.com.logistics.bean.FileBean
import logistics.com.logistics.tools.FreeSync
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls

import org.jetbrains.anko.toast

/**
 * Screen state lives in per-slot field groups (imgsListN, imgUriN, isChangeN and one path field
 * per slot). The click handler, ent() and net_register must keep these groups in step with each
 * other.
 */
class EnterpriseActivity : BaseActivity(), View.OnClickListener {
    /**
     * A random UUID string gives each JPEG written by saveBitmap its own name, so repeated submits
     * do not overwrite earlier copies.
     */
    private fun generateFileName(): String {
        val unique = UUID.randomUUID()
        return unique.toString()
    }

    /**
     * setContentView must run before initView and ent(), because both touch views from the layout.
     * ent() starts an asynchronous request, so the slots and text fields fill in only when its
     * callback runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise)
        setTextTitle("公司信息")
        setLeftBtn(true)
        initView()
        onClick()
        ent()
    }

    /**
     * The permission decision rests only on the stored "userType" string. The value "2" keeps
     * every field editable. Any other value, including the empty default, locks the text fields
     * and hides the submit and delete buttons.
     */
    private fun initView() {
        if (SPTools.get(this, "userType", "").toString() == "2") {
            // For an admin nothing is changed; the value is only logged.
            Log.e("", SPTools.get(this, "userType", "").toString())
        } else {
            et_name.isEnabled = false
            et_address.isEnabled = false
            et_id.isEnabled = false
            et_phone.isEnabled = false
            et_itinnum.isEnabled = false
            et_countryPhone.isEnabled = false
            // INVISIBLE hides the submit button but keeps its layout space, while the delete
            // buttons use GONE and give up their space.
            btn_next.visibility = View.INVISIBLE
            btn_delete1.visibility = View.GONE
            btn_delete2.visibility = View.GONE
            btn_delete3.visibility = View.GONE
            btn_delete4.visibility = View.GONE
            btn_delete5.visibility = View.GONE
            btn_delete6.visibility = View.GONE
        }
    }

    /**
     * Wires the submit button. Its checks run in a fixed order, and the first empty field shows a
     * toast and stops. Of the six images, only slot 1 (imgUri01) is required. et_itinnum and
     * et_countryPhone are never checked.
     */
    private fun onClick() {
        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The comparison is against an exact empty string, so a field holding only spaces
                // passes.
                if ("" == et_name.text.toString()) {
                    toast("未输入企业名称，请输入企业名称。")
                    return
                }
                if ("" == et_address.text.toString()) {
                    toast("未输入注册地址，请输入注册地址。")
                    return
                }
                if ("" == et_id.text.toString()) {
                    toast("未输入负责人，请输入负责人。")
                    return
                }
                if ("" == et_phone.text.toString()) {
                    toast("未输入负责人电话，请输入负责人电话")
                    return
                }
                // imgUri01 is set by ent() or the slot-1 picker and reset to "" by btn_delete1, so
                // clearing slot 1 blocks submission until a new photo is chosen.
                if ("" == imgUri01) {
                    toast("未上传门店照片，请上传")
                    return
                }
                // Reached only when all five checks pass.
                net_register()
            }
        })
    }

    /**
     * Handles three views per slot n from 1 to 6. llN is the empty placeholder that opens the
     * picker, ivN is the shown image that opens it again, and btn_deleteN clears the slot. The
     * userType check is repeated on every tap. The delete branches have no such check and rely on
     * initView and ent() hiding those buttons from non-admins.
     */
    override fun onClick(v: View?) {
        if (v == ll1) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                // num = 1 limits the picker to one image, and the slot's current list is handed
                // over as the configure list.
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList1
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        // The callback replaces the slot's list with the picker result. When the
                        // result is empty, the list is left empty while the view and imgUri01 keep
                        // their old values.
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList1.clear()
                            imgsList1.addAll(result_list)
                            if (imgsList1.size > 0) {
                                ll1.visibility = View.GONE
                                iv1.visibility = View.VISIBLE
                                btn_delete1.visibility = View.VISIBLE
                                // A path from the picker normally lacks Urls.fileHost, so
                                // net_register will count slot 1 as changed and upload it.
                                imgUri01 = imgsList1.get(0)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList1.get(0))
                                    .into(findViewById<ImageView>(R.id.iv1))
                            }
                        }
                    })
            }
        } else if (v == iv1) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList1
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList1.clear()
                            imgsList1.addAll(result_list)
                            if (imgsList1.size > 0) {
                                // Picks the last entry. With num = 1 the list holds one item, so
                                // for example size 1 gives i = 0.
                                var i = imgsList1.size - 1
                                imgUri01 = imgsList1.get(i)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList1.get(i))
                                    .into(findViewById<ImageView>(R.id.iv1))
                            }
                        }
                    })
            }
        } else if (v == btn_delete1) {
            // Only the local image state is reset here; storePhotoPath keeps the value loaded by
            // ent().
            imgUri01 = ""
            imgsList1.clear()
            btn_delete1.visibility = View.GONE
            iv1.visibility = View.GONE
            ll1.visibility = View.VISIBLE
        } else if (v == ll2) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList2
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList2.clear()
                            imgsList2.addAll(result_list)
                            if (imgsList2.size > 0) {
                                ll2.visibility = View.GONE
                                iv2.visibility = View.VISIBLE
                                btn_delete2.visibility = View.VISIBLE
                                imgUri02 = imgsList2.get(0)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList2.get(0))
                                    .into(findViewById<ImageView>(R.id.iv2))
                            }
                        }
                    })
            }
        } else if (v == iv2) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList2
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList2.clear()
                            imgsList2.addAll(result_list)
                            if (imgsList2.size > 0) {
                                var i = imgsList2.size - 1
                                imgUri02 = imgsList2.get(i)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList2.get(i))
                                    .into(findViewById<ImageView>(R.id.iv2))
                            }
                        }
                    })
            }
        } else if (v == btn_delete2) {
            // Clears blPath as well, so a submit saves the deletion.
            imgUri02 = ""
            blPath = ""
            imgsList2.clear()
            btn_delete2.visibility = View.GONE
            iv2.visibility = View.GONE
            ll2.visibility = View.VISIBLE
        } else if (v == ll3) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList3
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList3.clear()
                            imgsList3.addAll(result_list)
                            if (imgsList3.size > 0) {
                                ll3.visibility = View.GONE
                                iv3.visibility = View.VISIBLE
                                btn_delete3.visibility = View.VISIBLE
                                imgUri03 = imgsList3.get(0)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList3.get(0))
                                    .into(findViewById<ImageView>(R.id.iv3))
                            }
                        }
                    })
            }
        } else if (v == iv3) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList3
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList3.clear()
                            imgsList3.addAll(result_list)
                            if (imgsList3.size > 0) {
                                var i = imgsList3.size - 1
                                imgUri03 = imgsList3.get(i)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList3.get(i))
                                    .into(findViewById<ImageView>(R.id.iv3))
                            }
                        }
                    })
            }
        } else if (v == btn_delete3) {
            // Clears logoPath as well, as for slot 2.
            imgUri03 = ""
            logoPath = ""
            imgsList3.clear()
            btn_delete3.visibility = View.GONE
            iv3.visibility = View.GONE
            ll3.visibility = View.VISIBLE
        } else if (v == ll4) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList4
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList4.clear()
                            imgsList4.addAll(result_list)
                            if (imgsList4.size > 0) {
                                ll4.visibility = View.GONE
                                iv4.visibility = View.VISIBLE
                                btn_delete4.visibility = View.VISIBLE
                                imgUri04 = imgsList4.get(0)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList4.get(0))
                                    .into(findViewById<ImageView>(R.id.iv4))
                            }
                        }
                    })
            }
        } else if (v == iv4) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList4
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList4.clear()
                            imgsList4.addAll(result_list)
                            if (imgsList4.size > 0) {
                                var i = imgsList4.size - 1
                                imgUri04 = imgsList4.get(i)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList4.get(i))
                                    .into(findViewById<ImageView>(R.id.iv4))
                            }
                        }
                    })
            }
        } else if (v == btn_delete4) {
            imgUri04 = ""
            imgsList4.clear()
            // Like slots 2 and 3, this reset also empties the stored server path, so an
            // unchanged-slot submit sends an empty companyChopPath.
            companyChopPath = ""
            btn_delete4.visibility = View.GONE
            iv4.visibility = View.GONE
            ll4.visibility = View.VISIBLE
        } else if (v == ll5) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList5
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList5.clear()
                            imgsList5.addAll(result_list)
                            if (imgsList5.size > 0) {
                                ll5.visibility = View.GONE
                                iv5.visibility = View.VISIBLE
                                btn_delete5.visibility = View.VISIBLE
                                imgUri05 = imgsList5.get(0)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList5.get(0))
                                    .into(findViewById<ImageView>(R.id.iv5))
                            }
                        }
                    })
            }
        } else if (v == iv5) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList5
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList5.clear()
                            imgsList5.addAll(result_list)
                            if (imgsList5.size > 0) {
                                var i = imgsList5.size - 1
                                imgUri05 = imgsList5.get(i)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList5.get(i))
                                    .into(findViewById<ImageView>(R.id.iv5))
                            }
                        }
                    })
            }
        } else if (v == btn_delete5) {
            imgUri05 = ""
            imgsList5.clear()
            // Clears taxPath as well, so a later submit without a new image sends an empty
            // taxPath.
            taxPath = ""
            btn_delete5.visibility = View.GONE
            iv5.visibility = View.GONE
            ll5.visibility = View.VISIBLE
        } else if (v == ll6) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList6
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList6.clear()
                            imgsList6.addAll(result_list)
                            if (imgsList6.size > 0) {
                                ll6.visibility = View.GONE
                                iv6.visibility = View.VISIBLE
                                btn_delete6.visibility = View.VISIBLE
                                imgUri06 = imgsList6.get(0)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList6.get(0))
                                    .into(findViewById<ImageView>(R.id.iv6))
                            }
                        }
                    })
            }
        } else if (v == iv6) {
            if (SPTools.get(this, "userType", "").toString() != "2") {
                ToastUtil.showToast(this, "您不是管理员，无法修改企业信息")
            } else {
                val configure = PhotoConfigure()
                configure.num = 1
                configure.list = imgsList6
                PhotoWallActivity2.openImageSelecter(
                    this,
                    configure,
                    object : PhotoWallActivity2.OnHanlderResultCallback {
                        override fun onHanlderSuccess(result_list: List<String>) {
                            imgsList6.clear()
                            imgsList6.addAll(result_list)
                            if (imgsList6.size > 0) {
                                var i = imgsList6.size - 1
                                imgUri06 = imgsList6.get(i)
                                GlideApp.with(this@EnterpriseActivity)
                                    .load(imgsList6.get(i))
                                    .into(findViewById<ImageView>(R.id.iv6))
                            }
                        }
                    })
            }
        } else if (v == btn_delete6) {
            imgUri06 = ""
            // Clears oocPath as well, mirroring slots 4 and 5.
            oocPath = ""
            imgsList6.clear()
            btn_delete6.visibility = View.GONE
            iv6.visibility = View.GONE
            ll6.visibility = View.VISIBLE
        }
    }

    private val picType: Int = 0

    /**
     * One list per slot. ent() adds a Urls.fileHost-prefixed URL, and a picker result replaces the
     * whole content.
     */
    private val imgsList1 = ArrayList<String>()
    private val imgsList2 = ArrayList<String>()
    private val imgsList3 = ArrayList<String>()
    private val imgsList4 = ArrayList<String>()
    private val imgsList5 = ArrayList<String>()
    private val imgsList6 = ArrayList<String>()

    /**
     * Recomputed on every net_register call: true means the slot's image is not a server URL. Both
     * the upload step and the later path mapping read these flags.
     */
    var isChange01 = false
    var isChange02 = false
    var isChange03 = false
    var isChange04 = false
    var isChange05 = false
    var isChange06 = false

    /**
     * SD_PATH is used when external storage is mounted. Otherwise IN_PATH is appended to the app's
     * internal files directory.
     */
    private val SD_PATH = "/sdcard/dskqxt/pic/"
    private val IN_PATH = "/dskqxt/pic/"

    /**
     * The current image per slot. It holds Urls.fileHost plus a server path when loaded by ent(),
     * a local path after picking, or "" when cleared or never set.
     */
    var imgUri01 = ""
    var imgUri02 = ""
    var imgUri03 = ""
    var imgUri04 = ""
    var imgUri05 = ""
    var imgUri06 = ""

    /**
     * Server-relative paths from ent(). They are sent back as they are for every slot whose
     * isChange flag is false.
     */
    var storePhotoPath = ""
    var blPath = ""
    var taxPath = ""
    var oocPath = ""
    var companyChopPath = ""
    var logoPath = ""

    /**
     * Two-phase submit. First, each slot's image is classified as unchanged (contains
     * Urls.fileHost) or changed, and changed images are queued for upload under "fileN" keys. If
     * no flag is set, the text fields and stored paths go straight to change_enterprise. Otherwise
     * netFile uploads the map, and its callback maps the returned access paths back to slots by
     * position before posting change_enterprise.
     */
    fun net_register() {
        val strData = HashMap<String, File>()
        if (imgUri01 != null && imgUri01.contains(Urls.fileHost)) {
            isChange01 = false
        } else {
            isChange01 = true
            if (imgUri01.isNotEmpty()) {
                strData.put(
                    "file0",
                    File(saveBitmap(applicationContext, getimage(imgUri01)) ?: run { toast("图片上传失败"); return })
                )
            }
        }
        if (imgUri02 != null && imgUri02.contains(Urls.fileHost)) {
            isChange02 = false
        } else {
            if (imgUri02.isNotEmpty()) {
                isChange02 = true
                strData.put(
                    "file1",
                    File(saveBitmap(applicationContext, getimage(imgUri02)) ?: run { toast("图片上传失败"); return })
                )
            }
        }
        if (imgUri03 != null && imgUri03.contains(Urls.fileHost)) {
            isChange03 = false
        } else {
            if (imgUri03.isNotEmpty()) {
                isChange03 = true
                strData.put(
                    "file2",
                    File(saveBitmap(applicationContext, getimage(imgUri03)) ?: run { toast("图片上传失败"); return })
                )
            }
        }
        // Slots 4 to 6 take keys from a running counter starting at 2, which advances for every
        // non-empty slot, changed or not. Example: imgUri04 is a server URL and imgUri05 is local,
        // so i becomes 3 and then 4, and slot 5 is stored under "file4".
        var i: Int = 2
        if ("" != imgUri04) {
            i++
            if (imgUri04 != null && imgUri04.contains(Urls.fileHost)) {
                isChange04 = false
            } else {
                strData.put(
                    "file" + i,
                    File(saveBitmap(applicationContext, getimage(imgUri04)) ?: run { toast("图片上传失败"); return })
                )
                isChange04 = true
            }
        }
        if ("" != imgUri05) {
            i++
            if (imgUri05 != null && imgUri05.contains(Urls.fileHost)) {
                isChange05 = false
            } else {
                strData.put(
                    "file" + i,
                    File(saveBitmap(applicationContext, getimage(imgUri05)) ?: run { toast("图片上传失败"); return })
                )
                isChange05 = true
            }
        }
        if ("" != imgUri06) {
            i++
            if (imgUri06 != null && imgUri06.contains(Urls.fileHost)) {
                isChange06 = false
            } else {
                strData.put(
                    "file" + i,
                    File(saveBitmap(applicationContext, getimage(imgUri06)) ?: run { toast("图片上传失败"); return })
                )
                isChange06 = true
            }
        }
        // This chain fills the keys that hold no file yet with the raw image of the first changed
        // slot among 2 to 6, so each upload result keeps its slot's position; the compressed
        // copies stay under their keys. For example, if isChange02 is false and isChange03 is
        // true, "file1" (and "file0" when slot 1 is unchanged) point at imgUri03. When only
        // isChange01 is true, no branch runs.
        if (isChange02) {
            if(isChange01){
                strData.getOrPut("file0") { File(imgUri01) }
                strData.getOrPut("file1") { File(imgUri02) }
            }else {
                strData.getOrPut("file0") { File(imgUri02) }
            }
        } else {
            if (isChange03) {
                strData.getOrPut("file0") { File(imgUri03) }
                strData.getOrPut("file1") { File(imgUri03) }
                strData.getOrPut("file2") { File(imgUri03) }
            } else {
                if (isChange04) {
                    strData.getOrPut("file0") { File(imgUri04) }
                    strData.getOrPut("file1") { File(imgUri04) }
                    strData.getOrPut("file2") { File(imgUri04) }
                    strData.getOrPut("file3") { File(imgUri04) }
                } else {
                    if (isChange05) {
                        strData.getOrPut("file0") { File(imgUri05) }
                        strData.getOrPut("file1") { File(imgUri05) }
                        strData.getOrPut("file2") { File(imgUri05) }
                        strData.getOrPut("file3") { File(imgUri05) }
                        strData.getOrPut("file4") { File(imgUri05) }

                    } else {
                        if (isChange06) {
                            strData.getOrPut("file0") { File(imgUri06) }
                            strData.getOrPut("file1") { File(imgUri06) }
                            strData.getOrPut("file2") { File(imgUri06) }
                            strData.getOrPut("file3") { File(imgUri06) }
                            strData.getOrPut("file4") { File(imgUri06) }
                            strData.getOrPut("file5") { File(imgUri06) }
                        }
                    }
                }
            }
        }
        // Because isChange01 is true for any imgUri01 without Urls.fileHost, including "", this
        // path is taken only when slot 1 shows a server image and every other slot is empty or
        // unchanged.
        if (!isChange01 && !isChange02 && !isChange03 && !isChange04 && !isChange05 && !isChange06) {
            val params = HashMap<String, String>()
            params.put("enterpriseName", et_name.text.toString())
            params.put("enterpriseId", SPTools.get(this, "enterpriseId", "").toString())
            params.put("itin", et_itinnum.text.toString())
            params.put("enterprisePhone", et_countryPhone.text.toString())
            params.put("registerAddr", et_address.text.toString())
            params.put("leaderName", et_id.text.toString())
            params.put("leaderTele", et_phone.text.toString())
            params.put("storePhotoPath", storePhotoPath)
            params.put("blPath", blPath)
            params.put("logoPath", logoPath)
            params.put("oocPath", oocPath)
            params.put("companyChopPath", companyChopPath)
            params.put("taxPath", taxPath)
            // Success shows a toast and closes the screen. No failure handler is passed here.
            NetTools.net(
                params,
                Urls.change_enterprise,
                this,
                object : NetTools.MyCallBack {
                    override fun getData(bean: BaseBean) {
                        ToastUtil.showToast(this@EnterpriseActivity, "操作成功")
                        finish()
                    }
                })
        } else {
            // orgId comes from the stored "dnid" value, and moduleName is a fixed string sent with
            // every upload.
            var formData = HashMap<String, String>()
            formData.put(
                "orgId", SPTools.get(this, "dnid", "").toString()
            )
            formData.put(
                "moduleName", "PublishCar"
            )
            // The files are passed keyed "file0", "file1" and so on.
            NetTools.netFile(
                strData,
                formData,
                this,
                object : NetTools.MyCallBack {
                    override fun getData(bean: BaseBean) {
                        // bean.results is parsed as a JSON array of FileBean. The list built from
                        // it is used only for the log line.
                        val results = Gson().fromJson<ArrayList<FileBean>>(
                            bean.results, object : TypeToken<ArrayList<FileBean>>() {
                            }.type
                        )
                        val list = ArrayList<String>()
                        for (item in results) {
                            list.add(item.accessPath)
                        }
                        Log.e("JsonString", Gson().toJson(list))
                        val params = HashMap<String, String>()
                        params.put(
                            "enterpriseId",
                            SPTools.get(this@EnterpriseActivity, "enterpriseId", "").toString()
                        )
                        params.put("enterpriseName", et_name.text.toString())
                        params.put("itin", et_itinnum.text.toString())
                        params.put("enterprisePhone", et_countryPhone.text.toString())
                        params.put("registerAddr", et_address.text.toString())
                        params.put("leaderName", et_id.text.toString())
                        params.put("leaderTele", et_phone.text.toString())

                        // Slots 1 to 3 read fixed result positions 0, 1 and 2, each guarded by a
                        // size check. A changed but empty slot puts no key at all, so for example
                        // a cleared slot 2 omits blPath from the request.
                        if (isChange01) {
                            if ("" != imgUri01 && results.size > 0)
                                params.put("storePhotoPath", results.get(0).accessPath)
                        } else {
                            params.put("storePhotoPath", storePhotoPath)
                        }
                        if (isChange02) {
                            if ("" != imgUri02 && results.size > 1)
                                params.put("blPath", results.get(1).accessPath)
                        } else {
                            params.put("blPath", blPath)
                        }
                        // Slots 4 to 6 use a counter starting at 2. Example: with slots 4, 5 and 6
                        // all changed, slot 4 takes index 3, slot 5 takes 4, and slot 6 takes i +
                        // 1 = 5. If only slot 6 changed, i is still 2 and slot 6 takes index 3.
                        var i: Int = 2
                        if (isChange03) {
                            if ("" != imgUri03 && results.size > 2)
                                params.put("logoPath", results.get(2).accessPath)
                        } else {
                            params.put("logoPath", logoPath)
                        }
                        if (isChange04) {
                            if ("" != imgUri04) {
                                i++
                                params.put(
                                    "companyChopPath",
                                    results.get(i).accessPath
                                )
                            }
                        } else {
                            params.put("companyChopPath", companyChopPath)
                        }
                        if (isChange05) {
                            if ("" != imgUri05) {
                                i++
                                params.put(
                                    "taxPath",
                                    results.get(i).accessPath
                                )
                            }
                        } else {
                            params.put("taxPath", taxPath)
                        }
                        if (isChange06) {
                            if ("" != imgUri06) {
                                params.put(
                                    "oocPath",
                                    results.get(i + 1).accessPath
                                )
                            }
                        } else {
                            params.put("oocPath", oocPath)
                        }
                        // Success shows a toast, calls finish() and then still posts
                        // "REFRESU_USER_INFO" through FreeSync, since finish() does not stop the
                        // rest of this method.
                        NetTools.net(
                            params,
                            Urls.change_enterprise,
                            this@EnterpriseActivity,
                            object : NetTools.MyCallBack {
                                override fun getData(bean: BaseBean) {
                                    ToastUtil.showToast(this@EnterpriseActivity, "操作成功")
                                    finish()
                                    FreeSync.defaultFreeSync().call("REFRESU_USER_INFO")
                                }
                            })
                    }
                })
        }
    }

    /**
     * 将图片以 JPEG 格式保存到本地，返回文件路径，失败时返回 null
     * @param context
     * @param mBitmap
     * @return
     */
    fun saveBitmap(context: Context, mBitmap: Bitmap): String? {
        // The base directory is chosen from the external storage state on each call, so files may
        // go to either location.
        var savePath: String
        val filePic: File
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            savePath = SD_PATH
        } else {
            savePath = context.applicationContext.filesDir.absolutePath + IN_PATH
        }
        try {
            filePic = File(savePath + generateFileName() + ".jpg")
            // With a fresh UUID name the file is normally new, and mkdirs creates any missing
            // parent directories first.
            if (!filePic.exists()) {
                filePic.parentFile.mkdirs()
                filePic.createNewFile()
                filePic.createNewFile()
            }
            // Quality 100 keeps the most JPEG detail, so any size reduction comes from getimage's
            // downsampling.
            val fos = FileOutputStream(filePic)
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return filePic.absolutePath
    }

    /**
     * Decodes the image twice. The first pass only reads the dimensions, and the second decodes
     * with a sample size chosen from them.
     */
    fun getimage(srcPath: String): Bitmap {
        val newOpts = BitmapFactory.Options()
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        var bitmap = BitmapFactory.decodeFile(srcPath, newOpts)//此时返回bm为空

        // Must be reset, or the second decode would again return only bounds.
        newOpts.inJustDecodeBounds = false
        val w = newOpts.outWidth
        val h = newOpts.outHeight
        val hh = 800f//这里设置高度为800f
        val ww = 480f//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var be = 1//be=1表示不缩放
        // Example: 4000x3000 gives be = (4000 / 480).toInt() = 8, and 1080x1920 gives 1920 / 800 =
        // 2.4, so be = 2.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (newOpts.outWidth / ww).toInt()
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (newOpts.outHeight / hh).toInt()
        } else {
            // Reached for square images and for images within both limits, which are not scaled.
            // Example: 400x300 has w > h but w ≤ 480, so be = 1.
            be = 1
        }
        // Keeps inSampleSize at least 1, since the decoder treats values below 1 as 1.
        if (be <= 0)
            be = 1
        // The decoder rounds inSampleSize down to a power of two, so be = 5 samples by 4 and be =
        // 8 by 8. A 4000x3000 image thus decodes to 500x375.
        newOpts.inSampleSize = be//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts)

        return bitmap

    }

    /**
     * Fetches the enterprise record by the stored enterpriseId and fills the screen. It is called
     * once from onCreate, so each slot list starts empty and the loaded URL lands at index 0.
     */
    fun ent() {
        val params = HashMap<String, String>()
        params.put(
            "enterpriseId",
            SPTools.get(this@EnterpriseActivity, "enterpriseId", "").toString()
        )
        NetTools.net(
            params,
            Urls.enterprise,
            this,
            object : NetTools.MyCallBack {
                override fun getData(bean: BaseBean) {
                    // bean.data is parsed into a single EnterpriseData object.
                    val enterData = Gson().fromJson<EnterpriseData>(bean.data, object :
                        TypeToken<EnterpriseData>() {
                    }.type)
                    // Slots 1 to 3 test only for null, so an empty path still fills the slot with
                    // the bare Urls.fileHost. Slots 4 to 6 use StringUtil.isEmpty and skip empty
                    // strings too.
                    if (enterData.storePhotoPath != null) {
                        storePhotoPath = enterData.storePhotoPath
                        // The Urls.fileHost prefix is what net_register later looks for to treat
                        // this slot as unchanged.
                        imgsList1.add(Urls.fileHost + enterData.storePhotoPath)
                        if (imgsList1.size > 0) {
                            ll1.visibility = View.GONE
                            iv1.visibility = View.VISIBLE

                            // Delete button visibility follows the same userType rule as initView,
                            // because this callback makes the buttons visible again after initView
                            // ran.
                            if (SPTools.get(this@EnterpriseActivity, "userType", "").toString() == "2") {
                                btn_delete1.visibility = View.VISIBLE
                            } else {
                                btn_delete1.visibility = View.GONE
                            }
                            // Sets imgUri01 to the prefixed URL, so a submit without changes keeps
                            // isChange01 false.
                            imgUri01 = imgsList1.get(0)
                            GlideApp.with(this@EnterpriseActivity)
                                .load(imgsList1.get(0))
                                .into(findViewById<ImageView>(R.id.iv1))
                        }
                    }
                    if (enterData.blPath != null) {
                        blPath = enterData.blPath
                        imgsList2.add(Urls.fileHost + enterData.blPath)
                        if (imgsList2.size > 0) {
                            ll2.visibility = View.GONE
                            iv2.visibility = View.VISIBLE
                            if (SPTools.get(this@EnterpriseActivity, "userType", "").toString() == "2") {
                                btn_delete2.visibility = View.VISIBLE
                            } else {
                                btn_delete2.visibility = View.GONE
                            }
                            imgUri02 = imgsList2.get(0)
                            GlideApp.with(this@EnterpriseActivity)
                                .load(imgsList2.get(0))
                                .into(findViewById<ImageView>(R.id.iv2))
                        }
                    }
                    if (enterData.logoPath != null) {
                        logoPath = enterData.logoPath
                        imgsList3.add(Urls.fileHost + enterData.logoPath)
                        if (imgsList3.size > 0) {
                            ll3.visibility = View.GONE
                            iv3.visibility = View.VISIBLE
                            if (SPTools.get(this@EnterpriseActivity, "userType", "").toString() == "2") {
                                btn_delete3.visibility = View.VISIBLE
                            } else {
                                btn_delete3.visibility = View.GONE
                            }
                            imgUri03 = imgsList3.get(0)
                            GlideApp.with(this@EnterpriseActivity)
                                .load(imgsList3.get(0))
                                .into(findViewById<ImageView>(R.id.iv3))
                        }
                    }
                    if (!StringUtil.isEmpty(enterData.companyChopPath)) {
                        companyChopPath = enterData.companyChopPath
                        imgsList4.add(Urls.fileHost + enterData.companyChopPath)
                        if (imgsList4.size > 0) {
                            ll4.visibility = View.GONE
                            iv4.visibility = View.VISIBLE
                            if (SPTools.get(this@EnterpriseActivity, "userType", "").toString() == "2") {
                                btn_delete4.visibility = View.VISIBLE
                            } else {
                                btn_delete4.visibility = View.GONE
                            }
                            imgUri04 = imgsList4.get(0)
                            GlideApp.with(this@EnterpriseActivity)
                                .load(imgsList4.get(0))
                                .into(findViewById<ImageView>(R.id.iv4))
                        }
                    }
                    if (!StringUtil.isEmpty(enterData.taxPath)) {
                        taxPath = enterData.taxPath
                        imgsList5.add(Urls.fileHost + enterData.taxPath)
                        if (imgsList5.size > 0) {
                            ll5.visibility = View.GONE
                            iv5.visibility = View.VISIBLE
                            if (SPTools.get(this@EnterpriseActivity, "userType", "").toString() == "2") {
                                btn_delete5.visibility = View.VISIBLE
                            } else {
                                btn_delete5.visibility = View.GONE
                            }
                            imgUri05 = imgsList5.get(0)
                            GlideApp.with(this@EnterpriseActivity)
                                .load(imgsList5.get(0))
                                .into(findViewById<ImageView>(R.id.iv5))
                        }
                    }
                    if (!StringUtil.isEmpty(enterData.oocPath)) {
                        oocPath = enterData.oocPath
                        imgsList6.add(Urls.fileHost + enterData.oocPath)
                        if (imgsList6.size > 0) {
                            ll6.visibility = View.GONE
                            iv6.visibility = View.VISIBLE
                            if (SPTools.get(this@EnterpriseActivity, "userType", "").toString() == "2") {
                                btn_delete6.visibility = View.VISIBLE
                            } else {
                                btn_delete6.visibility = View.GONE
                            }
                            imgUri06 = imgsList6.get(0)
                            GlideApp.with(this@EnterpriseActivity)
                                .load(imgsList6.get(0))
                                .into(findViewById<ImageView>(R.id.iv6))
                        }
                    }
                    // The enterprise number is shown read-only for every user. The remaining
                    // fields are filled after the images so that the whole record is applied in
                    // one callback.
                    enpriNum.isEnabled = false
                    enpriNum.text = enterData.dnid
                    et_name.text = enterData.enterpriseName
                    et_itinnum.setText(enterData.itin)
                    et_countryPhone.setText(enterData.enterprisePhone)
                    et_address.setText(enterData.registerAddr)
                    et_id.setText(enterData.leaderName)
                    et_phone.setText(enterData.leaderTele)
                }
            })
    }
}
