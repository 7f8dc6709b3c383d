/*
 * Lets the user look up a driver by phone number, then shows one of two panels depending on the
 * server's answer. If the driver is not registered, a card offers an SMS invitation or a path to
 * fill in details. If the driver is registered, it shows the driver's car and an invite action.
 * Click handlers for those actions are attached inside the lookup callback, because they depend on
 * the returned UserCarsBean. onResume closes this screen once PublicTruckActivity reports a
 * change.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.UserCarsBean
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.PhoneTools
import logistics.com.logistics.tools.ToastUtil
import logistics.com.logistics.tools.Urls

class NewCar1Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a truck saved from this screen closes it; the flag outlives earlier saves.
        PublicTruckActivity.isChanged = false
        // The slide transition is set before the layout so the entry animation applies to this
        // screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        setContentView(R.layout.activity_new_car1)
        setTextTitle("新增车辆")
        setLeftBtn(true)
        // This opens PublicTruckActivity directly, without needing a lookup first.
        findViewById<TextView>(R.id.goto_Rigster).setOnClickListener {
            val intent=Intent(this,PublicTruckActivity::class.java)
            startActivity(intent)
        }
        //查询
        findViewById<Button>(R.id.Bth_Search_Phone).setOnClickListener {
            hideSoftInput()
            // The request is sent only when PhoneTools.isMobile accepts the typed text; otherwise
            // a toast asks for a correct number and nothing else changes.
            if(PhoneTools.isMobile(findViewById<EditText>(R.id.Edt_Phone).text.toString())){
            val map=HashMap<String,String>()
            map["driverPhone"]=findViewById<EditText>(R.id.Edt_Phone).text.toString()
            NetTools.net(map,Urls.infoByPhone,this,object:NetTools.MyCallBack{
                override fun getData(bean: BaseBean) {
                    // The callback's data string is parsed into UserCarsBean with a TypeToken, so
                    // every field below comes from this one lookup.
                    val car:UserCarsBean= Gson().fromJson<UserCarsBean>(bean.data,object:TypeToken<UserCarsBean>(){}.type)
                    // The string "0" selects the unregistered case: the card is shown and the
                    // details layout hidden. A new lookup re-registers these click listeners,
                    // replacing the previous ones.
                    if(car.isDriverRegister=="0"){
                        findViewById<CardView>(R.id.cardView).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_front).visibility=View.GONE
                        //邀请注册
                        findViewById<TextView>(R.id.tv_8).setOnClickListener {
                            sendSms()
                        }
                        //完善资料
                        findViewById<TextView>(R.id.tv_9).setOnClickListener {
                            val intent=Intent(this@NewCar1Activity,PublicTruckActivity::class.java)
                            startActivity(intent)
                        }
                    }else{
                        // When isEnter is true the label is changed and made non-clickable;
                        // otherwise its click sends an invite for this car's carId.
                        if(car.isEnter){
                            findViewById<TextView>(R.id.tv_1).text="已邀请过"
                            findViewById<TextView>(R.id.tv_1).isClickable=false
                        }else{
                        //邀请入驻
                        findViewById<TextView>(R.id.tv_1).setOnClickListener {
                            net_vertify(car.carId)
                        }
                        }
                        // The visibility swap is the reverse of the unregistered branch, so only
                        // one panel shows at a time.
                        findViewById<CardView>(R.id.cardView).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.layout_front).visibility=View.VISIBLE
                        // The photo URL is Urls.fileHost joined directly with driverPhotoPath.
                        Glide.with(this@NewCar1Activity).load(Urls.fileHost+car.driverPhotoPath).into(findViewById<ImageView>(R.id.iv_head))
                        findViewById<TextView>(R.id.tv_Carnum).text=car.carNum
                        findViewById<TextView>(R.id.tv2).text=car.carMaxWeightStr
                        findViewById<TextView>(R.id.tv3).text=car.carMaxBulkStr
                        findViewById<TextView>(R.id.tv4).text=car.carModelName
                        findViewById<TextView>(R.id.tv5).text=car.carLengthName+"米"
                        findViewById<TextView>(R.id.tv_name).text=car.driverName
                        findViewById<TextView>(R.id.Tv_overOderNum).text="完成订单数:"+car.finishSum
                    }
                }
            })
            }else ToastUtil.showToast(this,"请输入正确手机号")
        }
    }

    /**
     * The phone number is read from the field at click time, so it can differ from the number that
     * was looked up if the text was edited. The toast appears only when NetTools calls back.
     */
    fun sendSms(){
        val map=HashMap<String,String>()
        map["driverPhone"]=findViewById<EditText>(R.id.Edt_Phone).text.toString()
        NetTools.net(map,Urls.sendSms,this,object: NetTools.MyCallBack{
            override fun getData(bean: BaseBean) {
                ToastUtil.showToast(this@NewCar1Activity,"发送成功")
            }
        })
    }

    /**
     * Sends only the carId; the success toast says the driver must accept before the car can be
     * used for carrier publishing.
     */
    fun net_vertify(carId:String){
        val map=HashMap<String,String>()
        map["carId"]=carId
        NetTools.net(map,Urls.inviteDriverEnterEnterprise,this,object: NetTools.MyCallBack{
            override fun getData(bean: BaseBean) {
                ToastUtil.showToast(this@NewCar1Activity,"邀请成功！司机同意后即可使用该车辆进行发布承运操作。")
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Returning from PublicTruckActivity after it recorded a change closes this screen as
        // well.
        if(PublicTruckActivity.isChanged){
            finish()
        }
    }

}
