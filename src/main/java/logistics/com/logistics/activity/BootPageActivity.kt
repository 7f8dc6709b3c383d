/*
 * Shows a one-time onboarding carousel, or goes straight to MainActivity when a stored flag says
 * it was already seen. onCreate reads the flag through SPFirstTools. On first run it loads three
 * images into a manually paged SlideShowView whose page callback reveals btn_next only on the last
 * page. Tapping btn_next finishes every activity in MyApp.activies, stores the flag and opens
 * MainActivity with isShow set. Whenever the carousel is shown, onCreate also writes the logo
 * bitmap to external storage and registers it with the media store.
 */
package logistics.com.logistics.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.view.View

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_boot_page.*

import logistics.com.logistics.R
import logistics.com.logistics.app.MyApp
import logistics.com.logistics.tools.SPFirstTools
import logistics.com.logistics.view.SlideShowView

/**
 * 启动引导页
 */
class BootPageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boot_page)
        // The key and default must match the put in the click handler. A missing entry reads as
        // false, so a fresh install always sees the carousel. Returning after finish() keeps the
        // rest of onCreate, including the logo save, from running.
        if (SPFirstTools.get(this, "BootPageActivity", false) as Boolean) {
            var intent = Intent(this, MainActivity::class.java);
            intent.putExtra("isShow",true)
            startActivity(intent)
            finish()
            return;
        }
        val imgs: ArrayList<Int> = ArrayList()
        imgs.add(R.mipmap.ic_index1)
        imgs.add(R.mipmap.ic_index2)
        imgs.add(R.mipmap.ic_index3)
        slideShowView.setWhile(false)
        // With autoPlay off, paging is left to the user, so the last page is reached only by
        // swiping.
        slideShowView.setAutoPlay(false)
        slideShowView.initUI(this@BootPageActivity, 0f, imgs)
        slideShowView.setListener(object : SlideShowView.OnMyPageChangeListener {
            override fun getPosition(i: Int) {
                // With three images the last index is 2, so the button appears only on the third
                // page and hides again on swiping back.
                if (i == imgs.size - 1) {
                    btn_next.visibility = View.VISIBLE
                } else {
                    btn_next.visibility = View.GONE
                }
            }
        })
        btn_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //finish掉此前所有的Activity
                for (i in MyApp.activies.indices)
                    MyApp.activies[i].finish()
                //状态保持，下次进入不在出现引导页
                SPFirstTools.put(this@BootPageActivity, "BootPageActivity", true);

                //进入主页
                var intent = Intent(this@BootPageActivity, MainActivity::class.java);
                intent.putExtra("isShow",true)
                startActivity(intent)
                finish()

            }
        })

        var bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        saveImageToGallery(this@BootPageActivity, bitmap)
    }



    //保存相关
    fun saveImageToGallery(context: Context?, bmp: Bitmap) {
        // 首先保存图片
        var appDir: File = File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // A millisecond timestamp name such as 123456789.jpg keeps each call from overwriting an
        // earlier file.
        var fileName = (System.currentTimeMillis()).toString() + ".jpg";
        var file: File = File(appDir, fileName)
        // Quality 100 is the highest JPEG setting. Write errors are only printed, and the media
        // store steps below still run for the same path.
        try {
            var fos: FileOutputStream = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close();

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        //保存图片后发送广播通知更新数据库
        try {
            // context must be non-null here despite its nullable type, since !! throws otherwise.
            MediaStore.Images.Media.insertImage(context!!.getContentResolver(), file.absolutePath, fileName, null);
        } catch (e: FileNotFoundException) {
            e.printStackTrace();
        }
        // The scan broadcast carries the absolute file path parsed directly as a Uri.
        context!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.absolutePath)));

    }


    override fun onDestroy() {
        super.onDestroy()
        // Sets slide_hold as the enter animation and no exit animation.
        overridePendingTransition(R.anim.slide_hold, 0)
    }

}
