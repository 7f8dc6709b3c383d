package logistics.com.logistics.activity

import com.google.gson.reflect.TypeToken

import logistics.com.logistics.bean.LoginBean

/**
 * [LoginBean]
 */
class LoginBeanType : TypeToken<LoginBean>()
