package logistics.com.logistics.activity

import com.google.gson.reflect.TypeToken

import logistics.com.logistics.bean.CodeForObjectBean

/**
 * [CodeForObjectBean]
 */
class CodeForObjectType : TypeToken<CodeForObjectBean>()
