/*
 * Collects an enterprise's registration details and up to six photos, sends the photos, then
 * registers the enterprise using the file paths the server returns. Each of the six photo slots
 * keeps a selection list and a chosen path. The view click handler fills or clears them through
 * the photo selector. The next button checks the text fields and the first three slots before
 * calling net_register. net_register shrinks each chosen image with getimage, writes it to a new
 * JPEG with saveBitmap and sends the files in one call; that call's callback sends the form fields
 * and returned access paths to the registration endpoint, and a dialog then shows the new
 * enterprise number.
 */
package logistics.com.logistics.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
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
import java.util.HashMap
import java.util.UUID
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CorporateBean
import logistics.com.logistics.bean.FileBean
import logistics.com.logistics.tools.CustomDialog2
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.Urls
import org.jetbrains.anko.toast

/**
 * Implements View.OnClickListener: onClick(View?) handles taps on the photo slot views, while the
 * next button gets its own anonymous listener in the private onClick().
 */
class CountryRegisterActivity : BaseActivity(), View.OnClickListener {

    private var picType = 0
    /**
     * Current selection for photo slot 1, handed to the selector so it opens with that choice;
     * imgsList2 to imgsList6 do the same for slots 2 to 6. Each list is cleared and refilled on
     * every selector result and emptied by its delete button.
     */
    private var imgsList1 = ArrayList<String>()
    private var imgsList2 = ArrayList<String>()
    private var imgsList3 = ArrayList<String>()
    private var imgsList4 = ArrayList<String>()
    private var imgsList5 = ArrayList<String>()
    private var imgsList6 = ArrayList<String>()

    /**
     * Folder for the compressed upload copies when external storage is mounted; saveBitmap uses it
     * as an absolute path.
     */
    private val SD_PATH = "/sdcard/dskqxt/pic/"
    /**
     * Subfolder appended to the app's internal files directory when external storage is not
     * mounted.
     */
    private val IN_PATH = "/dskqxt/pic/"

    /**
     * Path of the photo chosen for slot 1; an empty string means nothing is chosen. The next
     * button requires slots 1 to 3, slots 4 to 6 are optional, and net_register sends only the
     * non-empty ones.
     */
    var imgUri01 = ""
    var imgUri02 = ""
    var imgUri03 = ""
    var imgUri04 = ""
    var imgUri05 = ""
    var imgUri06 = ""

    /**
     * Random UUID text that saveBitmap uses as a file name, so each saved copy goes to a new file
     * and does not overwrite an earlier one.
     */
    private fun generateFileName(): String {
        return UUID.randomUUID().toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_register)
        val title = getString(R.string.country_register)
        setTextTitle(title)
        setLeftBtn(true)
        initView()
        // Must run after setContentView because it looks up the next button at once to attach the
        // validation listener.
        onClick()
    }

    /**
     * Attaches the next button's listener. Checks run in a fixed order: name, address, leader,
     * leader phone presence, phone format, then photo slots 1 to 3. The first failure shows a
     * toast and returns, so one tap shows at most one message, and net_register runs only when
     * every check passes.
     */
    private fun onClick() {
        findViewById<View>(R.id.btn_nextS).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val et_name = findViewById<EditText>(R.id.et_name)
                // Only an exactly empty string fails here; text made of spaces passes.
                if ("".equals(et_name.text.toString())) {
                    toast("未输入企业名称，请输入企业名称。")
                    return
                }
                val et_address = findViewById<EditText>(R.id.et_address)
                if ("".equals(et_address.text.toString())) {
                    toast("未输入注册地址，请输入注册地址。")
                    return
                }

                // et_id holds the leader's name, which net_register sends as leaderName.
                val et_id = findViewById<EditText>(R.id.et_id)
                if ("".equals(et_id.text.toString())) {
                    toast("未输入负责人，请输入负责人")
                    return
                }
                val et_phone = findViewById<EditText>(R.id.et_phone)
                if ("".equals(et_phone.text.toString())) {
                    toast("未输入负责人电话，请输入负责人电话")
                    return
                }
                // The format check runs only after the emptiness check, so an empty field shows
                // the missing-phone message and not the format message.
                if (!PhoneTools.isMobile(et_phone.text.toString())) {
                    toast("请输入标准手机号")
                    return
                }
                // Photo checks read the imgUri fields, not the views, so a slot counts as filled
                // only after a selector result has set its path.
                if ("".equals(imgUri01)) {
                    toast("未上传门店照片，请上传")
                    return
                }
                if ("".equals(imgUri02)) {
                    toast("未上传营业执照，请上传营业执照")
                    return
                }
                if ("".equals(imgUri03)) {
                    toast("未上传企业LOGO或头像，请上传企业LOGO或头像")
                    return
                }
                // The enterprise phone and number fields are not checked here; net_register sends
                // them as typed, possibly empty.
                net_register()
            }
        })
    }

    /**
     * Dispatches by comparing the tapped view with each slot's views, looked up by id. Each of the
     * six slots has three targets. Its placeholder layout opens the selector and, on a non-empty
     * result, swaps the placeholder for the image and delete button. Its image reopens the
     * selector to replace the photo. Its delete button resets the slot. A view that matches none
     * of these is ignored.
     */
    override fun onClick(v: View?) {
        if (v == findViewById(R.id.ll1)) {
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList1)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                // Selector result for a slot that had no photo yet.
                override fun onHanlderSuccess(images: List<String>) {
                    // The list is cleared before the size check, so an empty result empties the
                    // selection but leaves imgUri01 and the views as they were.
                    imgsList1.clear()
                    imgsList1.addAll(images)
                    if (imgsList1.size > 0) {
                        val ll = findViewById<LinearLayout>(R.id.ll1)
                        ll.visibility = View.GONE
                        val iv = findViewById<ImageView>(R.id.iv1)
                        iv.visibility = View.VISIBLE
                        val btn_delete = findViewById<ImageView>(R.id.btn_delete1)
                        btn_delete.visibility = View.VISIBLE
                        // Stores the first returned path; the next button and net_register read
                        // this field, not the list.
                        imgUri01 = imgsList1[0]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList1.get(0))
                            .into(findViewById<ImageView>(R.id.iv1))
                    }
                }
            })
        } else if (v == findViewById(R.id.iv1)) {

            // Tapping the shown image picks a replacement. The placeholder and delete button are
            // already in their filled state, so only the path and the image change.
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList1)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList1.clear()
                    imgsList1.addAll(images)
                    if (imgsList1.size > 0) {
                        // Uses the last returned path; for a one-item result this is the same
                        // entry the placeholder branch takes.
                        imgUri01 = imgsList1[imgsList1.size - 1]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList1.get(imgsList1.size - 1))
                            .into(findViewById<ImageView>(R.id.iv1))
                    }
                }
            })
        } else if (v == findViewById(R.id.btn_delete1)) {
            // An empty path makes the next button reject the form again for slots 1 to 3, and
            // makes net_register skip the slot for slots 4 to 6.
            imgUri01 = ""
            imgsList1.clear()
            val btn_delete = findViewById<ImageView>(R.id.btn_delete1)
            btn_delete.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.iv1)
            iv.visibility = View.GONE
            val ll = findViewById<LinearLayout>(R.id.ll1)
            ll.visibility = View.VISIBLE
        } else if (v == findViewById(R.id.ll2)) {
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList2)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList2.clear()
                    imgsList2.addAll(images)
                    if (imgsList2.size > 0) {
                        val ll = findViewById<LinearLayout>(R.id.ll2)
                        ll.visibility = View.GONE
                        val iv = findViewById<ImageView>(R.id.iv2)
                        iv.visibility = View.VISIBLE
                        val btn_delete = findViewById<ImageView>(R.id.btn_delete2)
                        btn_delete.visibility = View.VISIBLE
                        imgUri02 = imgsList2[0]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList2.get(0))
                            .into(findViewById<ImageView>(R.id.iv2))
                    }
                }
            })
        } else if (v == findViewById(R.id.iv2)) {

            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList2)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList2.clear()
                    imgsList2.addAll(images)
                    if (imgsList2.size > 0) {
                        imgUri02 = imgsList2[imgsList2.size - 1]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList2.get(imgsList2.size - 1))
                            .into(findViewById<ImageView>(R.id.iv2))
                    }
                }
            })
        } else if (v == findViewById(R.id.btn_delete2)) {
            imgUri02 = ""
            imgsList2.clear()
            val btn_delete = findViewById<ImageView>(R.id.btn_delete2)
            btn_delete.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.iv2)
            iv.visibility = View.GONE
            val ll = findViewById<LinearLayout>(R.id.ll2)
            ll.visibility = View.VISIBLE
        } else if (v == findViewById(R.id.ll3)) {
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList3)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList3.clear()
                    imgsList3.addAll(images)
                    if (imgsList3.size > 0) {
                        val ll = findViewById<LinearLayout>(R.id.ll3)
                        ll.visibility = View.GONE
                        val iv = findViewById<ImageView>(R.id.iv3)
                        iv.visibility = View.VISIBLE
                        val btn_delete = findViewById<ImageView>(R.id.btn_delete3)
                        btn_delete.visibility = View.VISIBLE
                        imgUri03 = imgsList3[0]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList3.get(0))
                            .into(findViewById<ImageView>(R.id.iv3))
                    }
                }
            })
        } else if (v == findViewById(R.id.iv3)) {

            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList3)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList3.clear()
                    imgsList3.addAll(images)
                    if (imgsList3.size > 0) {
                        imgUri03 = imgsList3[imgsList3.size - 1]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList3.get(imgsList3.size - 1))
                            .into(findViewById<ImageView>(R.id.iv3))
                    }
                }
            })
        } else if (v == findViewById(R.id.btn_delete3)) {
            imgUri03 = ""
            imgsList3.clear()
            val btn_delete = findViewById<ImageView>(R.id.btn_delete3)
            btn_delete.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.iv3)
            iv.visibility = View.GONE
            val ll = findViewById<LinearLayout>(R.id.ll3)
            ll.visibility = View.VISIBLE
        } else if (v == findViewById(R.id.ll4)) {
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList4)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList4.clear()
                    imgsList4.addAll(images)
                    if (imgsList4.size > 0) {
                        val ll = findViewById<LinearLayout>(R.id.ll4)
                        ll.visibility = View.GONE
                        val iv = findViewById<ImageView>(R.id.iv4)
                        iv.visibility = View.VISIBLE
                        val btn_delete = findViewById<ImageView>(R.id.btn_delete4)
                        btn_delete.visibility = View.VISIBLE
                        imgUri04 = imgsList4[0]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList4.get(0))
                            .into(findViewById<ImageView>(R.id.iv4))
                    }
                }
            })
        } else if (v == findViewById(R.id.iv4)) {

            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList4)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList4.clear()
                    imgsList4.addAll(images)
                    if (imgsList4.size > 0) {
                        imgUri04 = imgsList4[imgsList4.size - 1]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList4.get(imgsList4.size - 1))
                            .into(findViewById<ImageView>(R.id.iv4))
                    }
                }
            })
        } else if (v == findViewById(R.id.btn_delete4)) {
            imgUri04 = ""
            imgsList4.clear()
            val btn_delete = findViewById<ImageView>(R.id.btn_delete4)
            btn_delete.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.iv4)
            iv.visibility = View.GONE
            val ll = findViewById<LinearLayout>(R.id.ll4)
            ll.visibility = View.VISIBLE
        } else if (v == findViewById(R.id.ll5)) {
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList5)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList5.clear()
                    imgsList5.addAll(images)
                    if (imgsList5.size > 0) {
                        val ll = findViewById<LinearLayout>(R.id.ll5)
                        ll.visibility = View.GONE
                        val iv = findViewById<ImageView>(R.id.iv5)
                        iv.visibility = View.VISIBLE
                        val btn_delete = findViewById<ImageView>(R.id.btn_delete5)
                        btn_delete.visibility = View.VISIBLE
                        imgUri05 = imgsList5[0]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList5.get(0))
                            .into(findViewById<ImageView>(R.id.iv5))
                    }
                }
            })
        } else if (v == findViewById(R.id.iv5)) {

            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList5)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList5.clear()
                    imgsList5.addAll(images)
                    if (imgsList5.size > 0) {
                        imgUri05 = imgsList5[imgsList5.size - 1]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList5.get(imgsList5.size - 1))
                            .into(findViewById<ImageView>(R.id.iv5))
                    }
                }
            })
        } else if (v == findViewById(R.id.btn_delete5)) {
            imgUri05 = ""
            imgsList5.clear()
            val btn_delete = findViewById<ImageView>(R.id.btn_delete5)
            btn_delete.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.iv5)
            iv.visibility = View.GONE
            val ll = findViewById<LinearLayout>(R.id.ll5)
            ll.visibility = View.VISIBLE
        } else if (v == findViewById(R.id.ll6)) {
            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList6)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList6.clear()
                    imgsList6.addAll(images)
                    if (imgsList6.size > 0) {
                        val ll = findViewById<LinearLayout>(R.id.ll6)
                        ll.visibility = View.GONE
                        val iv = findViewById<ImageView>(R.id.iv6)
                        iv.visibility = View.VISIBLE
                        val btn_delete = findViewById<ImageView>(R.id.btn_delete6)
                        btn_delete.visibility = View.VISIBLE
                        imgUri06 = imgsList6[0]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList6.get(0))
                            .into(findViewById<ImageView>(R.id.iv6))
                    }
                }
            })
        } else if (v == findViewById(R.id.iv6)) {

            var mPhotoConfigure = PhotoConfigure()
            mPhotoConfigure.setNum(1)// 照片数量
            mPhotoConfigure.setList(imgsList6)// 照片地址 : 有选中的照片则传入
            // 打开照片墙(多选器)
            PhotoWallActivity2.openImageSelecter(this, mPhotoConfigure, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(images: List<String>) {
                    imgsList6.clear()
                    imgsList6.addAll(images)
                    if (imgsList6.size > 0) {
                        imgUri06 = imgsList6[imgsList6.size - 1]
                        GlideApp.with(this@CountryRegisterActivity)
                            .load(imgsList6.get(imgsList6.size - 1))
                            .into(findViewById<ImageView>(R.id.iv6))
                    }
                }
            })
        } else if (v == findViewById(R.id.btn_delete6)) {
            imgUri06 = ""
            imgsList6.clear()
            val btn_delete = findViewById<ImageView>(R.id.btn_delete6)
            btn_delete.visibility = View.GONE
            val iv = findViewById<ImageView>(R.id.iv6)
            iv.visibility = View.GONE
            val ll = findViewById<LinearLayout>(R.id.ll6)
            ll.visibility = View.VISIBLE
        }
    }

    /**
     * Works in two network steps. It first sends all chosen photos, then submits the form inside
     * that call's callback. So the registration request never starts unless the upload callback
     * fires, and it reads the text fields at that moment, not at the time of the tap.
     */
    fun net_register() {

        // Keys run file0, file1, file2 for the required slots, then continue with consecutive
        // numbers for whichever optional slots are set.
        var files = HashMap<String, File>()
        // Each photo is decoded at reduced size and written to a new JPEG, and that copy is sent
        // instead of the original file.
        var image1 = getimage(imgUri01)
        var path1 = saveBitmap(getApplicationContext(), image1) ?: run { toast("图片上传失败"); return }
        files.put("file0", File(path1))
        var image2 = getimage(imgUri02)
        var path2 = saveBitmap(getApplicationContext(), image2) ?: run { toast("图片上传失败"); return }
        files.put("file1", File(path2))
        var image3 = getimage(imgUri03)
        var path3 = saveBitmap(getApplicationContext(), image3) ?: run { toast("图片上传失败"); return }
        files.put("file2", File(path3))
        // Holds the last key number used. Each optional slot that is set increments it before use.
        // Example: with only slots 4 and 6 chosen, slot 4 becomes file3 and slot 6 becomes file4,
        // with no gap.
        var number = 2
        if (!"".equals(imgUri04)) {
            number++
            var image4 = getimage(imgUri04)
            var path4 = saveBitmap(getApplicationContext(), image4) ?: run { toast("图片上传失败"); return }
            files.put("file" + number, File(path4))

        }
        if (!"".equals(imgUri05)) {
            number++
            var image5 = getimage(imgUri05)
            var path5 = saveBitmap(getApplicationContext(), image5) ?: run { toast("图片上传失败"); return }
            files.put("file" + number, File(path5))
        }
        if (!"".equals(imgUri06)) {
            number++
            var image6 = getimage(imgUri06)
            var path6 = saveBitmap(getApplicationContext(), image6) ?: run { toast("图片上传失败"); return }
            files.put("file" + number, File(path6))
        }
        // Extra form fields for the upload request: a fixed orgId of 0 and the module name.
        var params = HashMap<String, String>()
        params.put("orgId", "0")
        params.put("moduleName", "companyRegister")
        NetTools.netFile(files, params, this, object : NetTools.MyCallBack {
            // Upload success: results is parsed as a list of FileBean, and the accessPath values
            // are matched to slots by position, in the same numbering as the upload keys.
            override fun getData(it: BaseBean) {
                Log.e("wyt", "企业信息：图片上传成功")
                var list =
                    Gson().fromJson<ArrayList<FileBean>>(
                        it.results,
                        object : TypeToken<ArrayList<FileBean>>() {}.type
                    )
                // Registration fields are read from the screen here, after the upload has
                // finished.
                var map = HashMap<String, String>()
                val et_name = findViewById<EditText>(R.id.et_name)
                map.put("enterpriseName", et_name.text.toString())
                val et_address = findViewById<EditText>(R.id.et_address)
                map.put("registerAddr", et_address.text.toString())
                // et_num and et_countryPhone are sent as itin and enterprisePhone without the
                // checks the next button applies to the other fields.
                val et_num = findViewById<EditText>(R.id.et_num)
                map.put("itin", et_num.text.toString())
                val et_countryPhone = findViewById<EditText>(R.id.et_countryPhone)
                map.put("enterprisePhone", et_countryPhone.text.toString())
                val et_id = findViewById<EditText>(R.id.et_id)
                map.put("leaderName", et_id.text.toString())
                val et_phone = findViewById<EditText>(R.id.et_phone)
                map.put("leaderTele", et_phone.text.toString())
                // i tracks the result index of the most recent optional photo. It starts at 2, the
                // index of the third required photo.
                var i = 2

                // Required photos sit at indexes 0 to 2. Each is mapped only when the list is long
                // enough; otherwise its key is left out.
                if (!"".equals(imgUri01) && list.size > 0) {
                    map.put("storePhotoPath", list.get(0).accessPath)
                }
                if (!"".equals(imgUri02) && list.size > 1) {
                    map.put("blPath", list.get(1).accessPath)
                }

                if (!"".equals(imgUri03) && list.size > 2) {
                    map.put("logoPath", list.get(2).accessPath)
                }
                // optional pictures follow the three required ones in upload order
                if (!"".equals(imgUri04)) {
                    // When slot 4 is set it is always the first optional upload, so its index is
                    // fixed at 3.
                    i = 3
                    map.put("companyChopPath", list.get(3).accessPath)
                }
                if (!"".equals(imgUri05)) {
                    // Slot 5 comes right after the last mapped photo: index 3 when slot 4 is
                    // empty, index 4 when it is set.
                    i++
                    map.put("taxPath", list.get(i).accessPath)
                }
                if (!"".equals(imgUri06)) {
                    // Slot 6 sits one place after i. Worked cases: slots 4 and 5 set gives i = 4
                    // and index 5; only slot 4 gives i = 3 and index 4; only slot 5 gives i = 3
                    // and index 4; neither gives i = 2 and index 3. These match the file numbering
                    // built before the upload.
                    map.put("oocPath", list.get(i + 1).accessPath)
                }

                // This second request is made only inside the upload callback, so it always
                // carries the access paths just returned.
                NetTools.net(map, Urls.register_enterprise, this@CountryRegisterActivity, object : NetTools.MyCallBack {
                    override fun getData(it: BaseBean) {
                        Log.e("ok", it.toString())
                        // data is parsed into a CorporateBean; its dnid is the number shown to the
                        // user and passed on to the next screen.
                        var cbean = Gson().fromJson(it.data, object : TypeToken<CorporateBean>() {}.type) as CorporateBean
                        var builder = CustomDialog2.Builder(this@CountryRegisterActivity)
                        // The dialog cannot be cancelled, so the user must choose one of its two
                        // buttons.
                        builder.setCancel(false)
                        builder.setIsCenterGone("gone")
                        builder.setMessage("企业网号" + cbean.dnid.toString() + "，请牢记！")
                        builder.setPositiveButton(
                            "下一步",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    // Goes on to account registration with isGone set to 1 and the
                                    // enterprise number as the DnId string extra.
                                    val intent =
                                        Intent(this@CountryRegisterActivity, AccountRegisterActivity::class.java)
                                    intent.putExtra("isGone",1)
                                    intent.putExtra("DnId",cbean.dnid.toString())
                                    Log.e("wyt","DnId1"+cbean.dnid)
                                    startActivity(intent)
                                }
                            }, R.mipmap.bg_next)
                        builder.setNegativeButton("去看看", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                // The other button goes to MainActivity with only isGone set,
                                // without the enterprise number.
                                val intent = Intent(this@CountryRegisterActivity, MainActivity::class.java)
                                intent.putExtra("isGone",1)
                                startActivity(intent)
                            }
                        }, R.drawable.background_btn2)
                        builder.create().show()
                    }
                })
            }
        })
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under a UUID file name. Returns the file's
     * absolute path, or null when an IOException occurs while creating or writing the file.
     */
    fun saveBitmap(context: Context, mBitmap: Bitmap): String? {
        var SDPath: String
        // Picks the external folder when external storage is mounted; otherwise uses the app's
        // internal files directory plus IN_PATH.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            SDPath = SD_PATH
        } else {
            SDPath = ((context.getApplicationContext()).getFilesDir()).getAbsolutePath() + IN_PATH
        }
        val f = File(SDPath + generateFileName() + ".jpg")
        try {
            // A new UUID name almost never exists yet, so this branch normally runs. It creates
            // the parent folders first because createNewFile fails when the folder is missing.
            if (!f.exists()) {
                File(f.getParent()).mkdirs()
                f.createNewFile()
                f.createNewFile()
            }
            val out = FileOutputStream(f)
            // Quality 100 keeps JPEG quality at its highest; the size reduction comes only from
            // the sampling in getimage.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        return f.getAbsolutePath()
    }

    /**
     * Decodes the file at srcPath at a reduced size for upload. A first pass reads only the
     * dimensions, then an inSampleSize is chosen against a 480 by 800 frame and the file is
     * decoded again. Throws a NullPointerException through !! when the second decode returns null,
     * for example when the path is not a readable image.
     */
    fun getimage(srcPath: String): Bitmap {
        val newOpts = BitmapFactory.Options()
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and the returned
        // value is not used.
        var bitmap = BitmapFactory.decodeFile(srcPath, newOpts)// 此时返回bm为空

        newOpts.inJustDecodeBounds = false
        val w = newOpts.outWidth
        val h = newOpts.outHeight
        val hh = 800f// 这里设置高度为800f
        val ww = 480f// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var be = 1
        // Landscape images wider than 480 are scaled by width and portrait images taller than 800
        // by height, with the quotient truncated. Example: 4000 by 3000 gives 4000 / 480 = 8.33,
        // so be = 8; 1080 by 1920 gives 1920 / 800 = 2.4, so be = 2. All other cases, square
        // images included, keep the starting value of 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (newOpts.outWidth / ww).toInt()
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (newOpts.outHeight / hh).toInt()
        }
        // Keeps the stored factor at 1 or more; BitmapFactory treats values below 1 as 1 anyway.
        if (be <= 0)
            be = 1
        // BitmapFactory rounds inSampleSize down to a power of two, so be = 8 decodes at one
        // eighth of each side and be = 3 decodes like 2.
        newOpts.inSampleSize = be// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts)

        // !! turns a failed decode into an exception here instead of passing null on to
        // saveBitmap.
        return bitmap!!
    }

    private fun initView() {

    }

}
