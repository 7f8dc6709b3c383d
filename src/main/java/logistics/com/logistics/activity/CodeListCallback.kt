/*
 * Handles the reply to the code-list request. The JSON body is read into a BaseBean, and its data
 * string is parsed by Gson into CodeForObjectBean. On the UI thread, list_length gets a
 * preselected "不限" entry with an empty id, followed by one entry per `_$40010502` code.
 * list_status is filled the same way from `_$40010501`. The tab lists are then reset and both
 * adapters are notified. The entries are appended, so each reply adds to whatever the lists
 * already hold.
 */
package logistics.com.logistics.activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException

import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.CodeForObjectBean
import logistics.com.logistics.bean.GoodsSelectBean

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

// 获取车辆基础信息规格列表成功回调
class CodeListCallback internal constructor(private val activity: MainActivity) : Callback {
    /**
     * On a network failure nothing is added, and the lists keep their current contents.
     */
    override fun onFailure(call: Call, e: IOException) {}

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // OkHttp calls onResponse off the UI thread, so the lists are filled and the adapters
        // notified through runOnUiThread below. The body can be read only once.
        val result = response.body().string()

        // 第二部分是尝试拆出来外包的Json结构
        val jsonObject = JSONObject(result)

        // 将基本解析重新装入基础类中
        val baseBean = BaseBean()
        // optString does not throw on a missing key. A body that is not a JSON object makes the
        // JSONObject constructor throw before any list changes.
        baseBean.code = jsonObject.optString("code")
        baseBean.msg = jsonObject.optString("msg")
        baseBean.message = jsonObject.optString("message")
        baseBean.data = jsonObject.optString("data")

        // 解析完外包结构，拿出到data，据此得到车长、车状态列表
        val codeForObjectBean: CodeForObjectBean = Gson().fromJson(
            baseBean.data,
            object : TypeToken<CodeForObjectBean>() {

            }.type
        )




        activity.runOnUiThread {
            // 获取车长值
            // 先插入用户不填的情况
            val goodsSelectBean1 = GoodsSelectBean()
            goodsSelectBean1.setName("不限")
            goodsSelectBean1.setId("")
            // This entry sits at index 0, which is the item FilterResetClickListener selects again
            // on reset.
            goodsSelectBean1.setSelect(true)
            activity.list_length.add(goodsSelectBean1)

            for (i in codeForObjectBean.`_$40010502`.indices) {
                val goodsSelectBean = GoodsSelectBean()
                goodsSelectBean.setName(codeForObjectBean.`_$40010502`[i].codeName)
                // The numeric code id is stored as text, matching the empty-string id of the "不限"
                // entry.
                goodsSelectBean.setId(codeForObjectBean.`_$40010502`[i].id.toString())
                activity.list_length.add(goodsSelectBean)
            }





            // 第一个车状态的插入用户不填的情况
            val goodsSelectBean2 = GoodsSelectBean()
            goodsSelectBean2.setName("不限")
            goodsSelectBean2.setId("")
            goodsSelectBean2.setSelect(true)
            activity.list_status.add(goodsSelectBean2)

            for (i in codeForObjectBean.`_$40010501`.indices) {
                val goodsSelectBean = GoodsSelectBean()
                goodsSelectBean.setName(codeForObjectBean.`_$40010501`[i].codeName)
                goodsSelectBean.setId(codeForObjectBean.`_$40010501`[i].id.toString())
                activity.list_status.add(goodsSelectBean)
            }


            // 刷新长度、状态的list界面列表
            activity.resetTab2List()
            activity.resetTab3List()

            // 刷新
            activity.adapter_length!!.notifyDataSetChanged()
            activity.adapter_status!!.notifyDataSetChanged()
        }
    }
}
