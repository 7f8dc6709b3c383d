/*
 * Advertising-service request form with a message box capped at num characters and a live
 * "typed/limit" counter. On commit it requires a message and a valid phone number, then posts
 * name, phone and message to Urls.adv_apply through NetTools. In the callback it shows a centered
 * dialog with the server's message over a mask view. It dismisses the dialog about two seconds
 * later. The dismiss listener hides the mask and finishes the activity.
 */
package logistics.com.logistics.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import java.net.ServerSocket
import java.net.Socket
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_advert.*
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.Urls
import org.jetbrains.anko.onClick
import org.jetbrains.anko.toast

class AdvertActivity : BaseActivity() {
    var scockt:Socket?=null
    var serversocket:ServerSocket?=null
    /**
     * Single limit shared by the LengthFilter and the counter label, so both change together.
     */
    private  val num = 600

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert)
        setTextTitle("广告服务")
        setLeftBtn(true)
    initView()
    }

    private fun initView(){
        tv2.setText("0/$num")
        // LengthFilter drops input past num characters, so the counter tops out at "600/600".
        et_content.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(num))
        et_content.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // s is the whole current text, so its length is the total; typing 12 characters
                // shows "12/600".
                tv2.setText(s.length.toString()+"/$num")
            }

        })
        ll_commit.onClick {
            // Only message and phone are required; the name field is sent even when empty.
            if(""==et_content.text.toString()){
                toast("请输入您的留言")
                return@onClick
            }
            if(""==et_phone.text.toString()){
                toast("请输入手机号")
                return@onClick
            }
            if(!PhoneTools.isMobile(et_phone.text.toString())){
                toast("请输入正确手机号")
                return@onClick
            }
            net_advert()
        }
    }
  fun net_advert(){
      var map = HashMap<String,String>()
      map.put("applyPersonName",et_name.text.toString())
      map.put("applyPersonTele",et_phone.text.toString())
      map.put("leaveMessage",et_content.text.toString())
      NetTools.net(map,Urls.adv_apply,this,object:NetTools.MyCallBack{
          override fun getData(response: BaseBean?) {
              val view = LayoutInflater.from(this@AdvertActivity).inflate(R.layout.dialog_complete,null)
              val dialog = this@AdvertActivity.showCenterDialog(view)
              val mask = this@AdvertActivity.findViewById<View>(R.id.mask)
              mask.visibility = View.VISIBLE
              // Shows the server's message text; the response is force-unwrapped.
              view.findViewById<TextView>(R.id.tv_content).setText(response!!.message)
              dialog.show()
              // A background thread sleeps 2000 ms and then dismisses the dialog, giving the timed
              // close.
              val thread=object :Thread(){
                  override fun run() {
                      super.run()
                      sleep(2000)
                      dialog.dismiss()
                  }
              }
              thread.start()

              dialog.setOnDismissListener(object :DialogInterface.OnDismissListener{
                  override fun onDismiss(dialog: DialogInterface?) {
                      // Runs on any dismissal, timed or manual, so the mask is always hidden and
                      // the screen closes after a submission.
                      mask.visibility = View.GONE
                      this@AdvertActivity.finish()
                  }

              })
          }
      })
  }
}
