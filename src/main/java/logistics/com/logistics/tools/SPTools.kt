package logistics.com.logistics.tools

import android.content.Context

/**
 * The login, account and location values (token, isLogin, status, userId, LOCATION, ...), kept in
 * their own preferences file so that clear() at logout wipes only them: the area data in "local"
 * and the first-run flags of SPFirstTools stay.
 */
object SPTools {
    private const val FILE_NAME = "sp_tools"

    /**
     * Stores the value by its type (String, Boolean, Int, Float, Long, anything else as its text);
     * null is stored as "".
     */
    fun put(context: Context?, key: String, value: Any?) {
        putPref(context, FILE_NAME, key, value)
    }

    /**
     * Reads the value with the type of the default, or the default when the key is missing.
     */
    operator fun get(context: Context?, key: String, defaultObject: Any?): Any? {
        return getPref(context, FILE_NAME, key, defaultObject)
    }

    fun clear(context: Context?) {
        context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}

internal fun putPref(context: Context?, fileName: String, key: String, value: Any?) {
    if (context == null) {
        return
    }
    val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
    when (value) {
        is String -> editor.putString(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Float -> editor.putFloat(key, value)
        is Long -> editor.putLong(key, value)
        null -> editor.putString(key, "")
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}

internal fun getPref(context: Context?, fileName: String, key: String, defaultObject: Any?): Any? {
    if (context == null) {
        return defaultObject
    }
    val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    return when (defaultObject) {
        is Boolean -> sp.getBoolean(key, defaultObject)
        is Int -> sp.getInt(key, defaultObject)
        is Float -> sp.getFloat(key, defaultObject)
        is Long -> sp.getLong(key, defaultObject)
        else -> sp.getString(key, defaultObject?.toString())
    }
}
