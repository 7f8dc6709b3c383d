package logistics.com.logistics.tools

import android.content.Context

/**
 * First-run flags (guide pages, coach marks) and the device id, in a preferences file of their own
 * that SPTools.clear() at logout does not touch. Same storage rules as SPTools.
 */
object SPFirstTools {
    private const val FILE_NAME = "sp_first"

    fun put(context: Context?, key: String, value: Any?) {
        putPref(context, FILE_NAME, key, value)
    }

    operator fun get(context: Context?, key: String, defaultObject: Any?): Any? {
        return getPref(context, FILE_NAME, key, defaultObject)
    }
}
