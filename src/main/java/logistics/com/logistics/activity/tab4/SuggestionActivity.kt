/*
 * Collects a feedback message plus up to three photos and submits them to the server. initView
 * builds a reusable add-photo tile and wires the input and submit listeners. Every selection,
 * preview edit or delete replaces imgsList, and changePhoto then rebuilds the thumbnail strip from
 * it. On submit, net_advert either uploads the photos first and posts the feedback with the
 * returned access paths, or posts the text alone. A success dialog then auto-dismisses after two
 * seconds and closes the screen.
 */
package logistics.com.logistics.activity.tab4

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyf.cyfimageselector.GlideApp
import com.cyf.cyfimageselector.model.PhotoConfigure
import com.cyf.cyfimageselector.ui.PhotoPreviewActivity
import com.cyf.cyfimageselector.ui.PhotoWallActivity2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlinx.android.synthetic.main.activity_suggestion.*

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.FileBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.Urls

import org.jetbrains.anko.onClick
import org.jetbrains.anko.toast

class SuggestionActivity : BaseActivity() {
    /**
     * The single add-photo tile, inflated once and re-attached at the end of the strip by
     * changePhoto while fewer than three photos are chosen.
     */
    private var add_view: View?=null
    /**
     * Local paths of the chosen photos. Picker and preview callbacks replace its whole contents,
     * and its order decides the upload keys file0, file1 and so on.
     */
    var imgsList = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        setLeftBtn(true)
        setTextTitle("意见反馈")
        initView()
    }

    /**  初始化视图 */
    private fun initView() {
        // Inflated with no parent, so layout params must be set on it explicitly below.
        add_view = LayoutInflater.from(this).inflate(R.layout.view_camera, null)
        // Tile side is the screen width minus 80dp, split three ways; if dip2px(80f) gives 240 on
        // a 1080px screen, each tile is 280px square.
        val view_width = (resources.displayMetrics.widthPixels - dip2px(80f)) / 3
        val params = LinearLayout.LayoutParams(view_width, view_width)
        add_view!!.layoutParams = params
        ll_imgs.addView(add_view)
        add_view!!.setOnClickListener {
            val bean = PhotoConfigure()
            // Caps the picker at three photos and passes the current selection so it opens with
            // those already chosen.
            bean.num = 3
            bean.list = imgsList
            PhotoWallActivity2.openImageSelecter(this@SuggestionActivity, bean, object : PhotoWallActivity2.OnHanlderResultCallback {
                override fun onHanlderSuccess(list: List<String>) {
                    // The callback returns the full selection rather than just the additions, so
                    // the list is replaced, not appended to.
                    imgsList.clear()
                    imgsList.addAll(list)
                    changePhoto()
                }
            })
        }
        ll_commit.setOnClickListener {
            // Only an empty message is rejected; text made only of spaces passes.
            if ("" == et_content.text.toString()) {
                toast("请输入您的留言")
                return@setOnClickListener
            }
            net_advert()
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recounts the whole text on each change, shown against a limit of 600.
                tv_num.text = "${et_content.text.length}/600"
            }

        })
    }

    /**
     * Rebuilds the whole strip from imgsList; it is the single refresh point after picking,
     * previewing or deleting.
     */
    fun changePhoto() {
        val view_width = (resources.displayMetrics.widthPixels - dip2px(80f)) / 3
        // Row height equals the tile side so the square thumbnails fit.
        hs_imgs.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, view_width)
        hs_imgs.visibility = View.VISIBLE
        // This clears add_view too, which is appended again at the end so it stays last.
        ll_imgs.removeAllViews()
        for (i in 0 until imgsList.size) {
            val view2 = LayoutInflater.from(this@SuggestionActivity).inflate(R.layout.photo_wall_item2, null)
            val params2 = RelativeLayout.LayoutParams(view_width, view_width)
            view2.layoutParams = params2
            GlideApp.with(this).load(imgsList[i]).into(view2.findViewById(R.id.photo_wall_item_photo) as ImageView)
            view2.onClick {
                // Opens the preview at the tapped position; its callback returns the edited list,
                // which replaces the selection.
                PhotoPreviewActivity.openPhotoPreview(this@SuggestionActivity, i, 3, 2, imgsList, object : PhotoPreviewActivity.OnHanlderResultCallback {
                    override fun onHanlderSuccess(list: List<String>) {
                        imgsList.clear()
                        imgsList.addAll(list)
                        changePhoto()
                    }

                })
            }
            // The path is stored on the view so the delete handler finds its entry by value, not
            // by the index captured when the strip was built.
            view2.tag = imgsList[i]

            view2.findViewById<View>(R.id.btn_delete).onClick {
                var index = -1
                // Takes the first matching path, so with duplicate paths only the earliest one is
                // removed.
                for (i in 0 until imgsList.size) {
                    if (imgsList[i] == view2.tag) {
                        index = i
                        break
                    }
                }
                if (index != -1) {
                    imgsList.removeAt(index)
                }
                // Redraws even when no match was found.
                changePhoto()
            }
            ll_imgs.addView(view2)
        }

        // With three photos the add tile is left out, so the user must delete one before adding
        // another.
        if (imgsList != null && imgsList.size < 3) {
            ll_imgs.addView(add_view)    //加载添加图片的布局
        }
    }

    fun net_advert() {
        if (imgsList != null && imgsList.size > 0) {
            // Keys follow list order: two photos give file0 and file1.
            val files = HashMap<String, File>()
            for (i in 0 until imgsList.size) {
                files.put("file" + i, File(imgsList[i]))
            }
            val params = HashMap<String, String>()
            // The organisation id comes from the stored "dnid" preference, defaulting to an empty
            // string.
            params.put("orgId", SPTools.get(this, "dnid", "").toString())
            params.put("moduleName", "suggestion")
            NetTools.netFile(files,params,this,object : NetTools.MyCallBack {
                override fun getData(baseBean: BaseBean) {
                    Log.e("wyt", baseBean.toString())
                    // The upload reply's results are parsed as a JSON array of FileBean, and only
                    // each accessPath is kept.
                    val pics = Gson().fromJson<ArrayList<FileBean>>(baseBean.results, object : TypeToken<ArrayList<FileBean>>() {}.type)
                    val pics2 = ArrayList<String>()
                    for (i in 0 until pics.size) {
                        Log.e("zj", "sourceId = ${pics[i].accessPath}")
                        pics2.add(pics[i].accessPath)
                    }
                    // photoList is sent as a JSON array string, such as ["p1","p2"], in upload
                    // order.
                    val sourceIds = Gson().toJson(pics2)

                    val params = HashMap<String, String>()
                    params["feedbackDesc"] = et_content.text.toString()
                    params["photoList"] = sourceIds
                    // The feedback is posted only from inside the upload callback, so it always
                    // carries the paths the server returned.
                    NetTools.net(params, Urls.feedback_add,this@SuggestionActivity, object : NetTools.MyCallBack {
                        override fun getData(baseBean: BaseBean?) {
                            val viewss = LayoutInflater.from(this@SuggestionActivity).inflate(R.layout.dialog_complete, null)
                            val dialog = showCenterDialog(viewss)
                            // The shadow view belongs to the activity layout and is shown behind
                            // the dialog.
                            val view_shadow = findViewById<View>(R.id.view_shadow)
                            view_shadow.visibility = View.VISIBLE
                            val tvContent = viewss.findViewById<TextView>(R.id.tv_content)
                            tvContent.text=baseBean!!.message
                            dialog.show()
                            // A background thread waits two seconds and then dismisses the dialog.
                            object : Thread() {
                                override fun run() {
                                    super.run()
                                    Thread.sleep(2000)
                                    dialog.dismiss()
                                }
                            }.start()
                            // Dismissal hides the shadow and finishes the activity, so the screen
                            // closes after the message.
                            dialog.setOnDismissListener {
                                view_shadow.visibility=View.GONE
                                finish()
                            }
                        }

                    })
                }
            })
        } else {
            val params = HashMap<String, String>()
            params["feedbackDesc"] = et_content.text.toString()
            // With no photos, photoList is an empty string rather than an empty JSON array.
            params["photoList"] = ""
            // Uses the same success dialog flow as the upload branch.
            NetTools.net(params, Urls.feedback_add,this, object : NetTools.MyCallBack {
                override fun getData(baseBean: BaseBean?) {
                    val viewss = LayoutInflater.from(this@SuggestionActivity).inflate(R.layout.dialog_complete, null)
                    val dialog = showCenterDialog(viewss)
                    val view_shadow = findViewById<View>(R.id.view_shadow)
                    view_shadow.visibility = View.VISIBLE
                    val tvContent = viewss.findViewById<TextView>(R.id.tv_content)
                    tvContent.text=baseBean!!.message
                    dialog.show()
                    object : Thread() {
                        override fun run() {
                            super.run()
                            Thread.sleep(2000)
                            dialog.dismiss()
                        }
                    }.start()
                    dialog.setOnDismissListener {
                        view_shadow.visibility=View.GONE
                        finish()
                    }
                }

            })
        }


    }
}
