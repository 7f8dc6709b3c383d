/*
 * Shows a splash screen, waits 1.5 seconds, then downloads the region tree and the region code
 * table into the "local" preferences, one after the other. The calls are chained:
 * getRegionStruct's callback starts getRegionObject, and that callback reads the stored login flag
 * and status values to choose the next screen. Users who are not logged in, or whose
 * enterpriseStatus and status are both "2", go to BootPageActivity. Other users first fetch their
 * profile through net_myself and then open MainActivity. Every branch finishes this activity.
 */
package logistics.com.logistics.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logistics.com.logistics.R
import logistics.com.logistics.base.BaseActivity
import logistics.com.logistics.bean.BaseBean
import logistics.com.logistics.bean.PersonalInfoBean
import logistics.com.logistics.bean.UpdateBean
import logistics.com.logistics.tools.CustomDialog4
import logistics.com.logistics.tools.NetTools
import logistics.com.logistics.tools.SPTools
import logistics.com.logistics.tools.Urls
import org.json.JSONObject

class WelcomeActivity : BaseActivity() {
    private var flag = true

    var versionBean: UpdateBean? = null

    /**
     * Created once in onCreate from the "local" preferences and reused by both network callbacks.
     * Both fields are lateinit, so they must be set before the delayed request fires.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var sharedPreferences: SharedPreferences

    var builder = CustomDialog4.Builder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        sharedPreferences = getSharedPreferences("local", MODE_PRIVATE)
        editor = sharedPreferences.edit()
        // Every launch overwrites any stored coordinates with empty strings.
        SPTools.put(this, "latitude", "")  //纬度
        SPTools.put(this, "longitude", "") //经度

        // The whole startup chain hangs off this one posted call, which runs after 1500 ms.
        Handler().postDelayed({
            getRegionStruct()
        }, 1500)
    }


    /**
     * 获取个人信息
     */
    private fun net_myself() {
        val map = HashMap<String, String>()
        // The profile request is keyed by the userId saved in preferences, and it falls back to an
        // empty string when none is stored.
        map["userId"] = SPTools.get(this, "userId", "").toString()
        NetTools.net(map, Urls.user_info, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                Log.e("wyt","welcome" + bean.toString())
                val infoBean = Gson().fromJson<PersonalInfoBean>(bean.data, object : TypeToken<PersonalInfoBean>() {
                }.type)
                // These strings are what getRegionObject compares with "2" on a later launch to
                // decide whether this request can be skipped.
                SPTools.put(this@WelcomeActivity, "enterpriseStatus", infoBean.enterpriseStatus.toString())
                SPTools.put(this@WelcomeActivity, "status", infoBean.status.toString())

                val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * 地址结构树
     */
    private fun getRegionStruct() {
        NetTools.net(HashMap(), Urls.getRegionStruct, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                // If the body does not parse or has no versionNo, an exception is thrown before
                // commit, so neither value is saved.
                var json =  JSONObject(bean.data)
                editor.putString("area.json", bean.data)
                editor.putString("versionNo", json.get("versionNo").toString())
                editor.commit()
                // The second download starts only after the tree has been committed, so the two
                // requests never overlap.
                getRegionObject()
            }

        })
    }

    /**
     * 地址编码表
     */
    private fun getRegionObject() {
        NetTools.net(HashMap(), Urls.getRegionObject, this, object : NetTools.MyCallBack {
            override fun getData(bean: BaseBean) {
                editor.putString("areaCode.json", bean.data)
                editor.commit()
                // isLogin defaults to false, so a user with no stored login state always takes the
                // else branch to the guide page.
                val isLogin = SPTools.get(this@WelcomeActivity, "isLogin", false) as Boolean
                if (isLogin) {
                    // 已登录过，两项状态均为 "2" 的跳引导页
                    if ("2" == SPTools.get(this@WelcomeActivity, "enterpriseStatus", "") && "2" == SPTools.get(this@WelcomeActivity, "status", "")) {
                        val intent = Intent(this@WelcomeActivity, BootPageActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        //获取个人信息后跳主页
                        net_myself()
                    }
                } else {
                    //未登录过的 跳引导页
                    val intent = Intent(this@WelcomeActivity, BootPageActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }

        })
    }
}
