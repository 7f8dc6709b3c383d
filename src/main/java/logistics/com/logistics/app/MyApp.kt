package logistics.com.logistics.app

import android.app.Activity
import android.app.Application
import java.util.UUID

import logistics.com.logistics.tools.SPFirstTools
import logistics.com.logistics.tools.isEmptyUtils

/**
 * The application: keeps every created screen in activies (BaseActivity adds each one,
 * BootPageActivity finishes them all) and makes sure a device id exists under "deviceId" in
 * SPFirstTools, which the banner request sends as the device's unique identifier.
 */
class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Generated once and kept across logouts, since SPFirstTools is never cleared.
        if (isEmptyUtils.issEmpty(SPFirstTools[this, "deviceId", ""])) {
            SPFirstTools.put(this, "deviceId", UUID.randomUUID().toString())
        }
    }

    companion object {
        val activies = ArrayList<Activity>()
    }
}
