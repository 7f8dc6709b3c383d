/*
 * Reacts to each runtime permission result. A granted coarse location starts outer.loaction(),
 * while a denied one overwrites the stored city, position and area keys with empty strings. A
 * granted storage permission schedules an update check after a short delay; other permissions and
 * a denied storage request do nothing.
 */
package logistics.com.logistics.activity

import android.os.Handler

import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

import logistics.com.logistics.tools.SPTools

/**
 * 权限申请结果监听
 */
internal class PermissionResultConsumer(val outer: MainActivity) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.name.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (permission.granted) {
                outer.loaction()
            } else {
                SPTools.put(outer, "CITYCODE", "")
                SPTools.put(outer, "LOCATION", "")
                SPTools.put(outer, "latitude", "")
                SPTools.put(outer, "longitude", "")
                SPTools.put(outer, "LOCATIONarea", "")
                SPTools.put(outer, "LOCATIONprovince", "")
                SPTools.put(outer, "longitudecity", "")
                SPTools.put(outer, "LOCATIONadCode", "")
            }
        } else if (permission.name.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (permission.granted) {
                // Runs net_appCheckUpdate 500 ms later on this thread's looper.
                Handler().postDelayed(PermissionUpdateRunnable(this), 500)
            }
        }
    }
}
