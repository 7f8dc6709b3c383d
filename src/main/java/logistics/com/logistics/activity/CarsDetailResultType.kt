package logistics.com.logistics.activity

import com.google.gson.reflect.TypeToken

import logistics.com.logistics.bean.CarsDetailBean
import logistics.com.logistics.bean.Result

/**
 * 货车详情 [Result]<[CarsDetailBean]>
 */
class CarsDetailResultType : TypeToken<Result<CarsDetailBean>>()
