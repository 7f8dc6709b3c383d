/*
 * Holds shared string constants. The push receiver uses STATUS and ENTER_PRISE_STATUS as SPTools
 * keys.
 */
package logistics.com.logistics.tools;

public class Constant {
    public static final String PRODUCTID = "YOUR_PRODUCT_ID";
    public static final String PROJECTNAME = "societyPracticeService";

    //项目名称
    public static final String BASE_PROJECT_NAME = "base_project_name";
    public static final String MIDDLE_PROJECT_NAME = "middle_project_name";
    //图片路径
    public static final String BASE_IMG_URL = "base_img_url";
    //文件上传
    public static final String FILE_UPLOAD_URL = "file_upload_url";
    /**
     * Has the same value as FILE_UPLOAD_URL, and FILEACCESSHOST likewise matches FILE_ACCESS_HOST.
     * Wherever they are used as keys, either name reads or writes the same entry.
     */
    public static final String FILEUPLOADURL = "file_upload_url";
    public static final String FILE_ACCESS_HOST = "file_access_host";
    public static final String FILEACCESSHOST = "file_access_host";
    //登录用户名
    public static final String LOGIN_NAME = "loginName";
    public static final String LOGIN_TEL = "loginTel";
    public static final String LOGIN_PWD = "loginPwd";
    public static final String IS_LOGIN = "isLogin";
    public static final String LOGINMAIN = "loginMain";
    //公共属性
    public static final String USER_NAME = "userName";//用户名
    public static final String SERVICEID = "serviceId";
    public static final String USERID = "userId";//用户id
    public static final String USER_TYPE = "userType";//用户类型
    public static final String SERVICENAME = "serviceName";
    public static final String SERVICEURL = "serviceUrl";
    public static final String ORGID = "orgId";
    public static final String TOKEN = "token";
    public static final String DN_Id = "dnid";
    public static final String DEVICEDID = "deviceId";
    public static final String CITYCODE = "CITYCODE";
    public static final String LOCATION = "LOCATION";
    /**
     * The value is "longitudecity", unlike the neighbouring keys, which mostly repeat their own
     * names. Code that uses the raw string must match this value.
     */
    public static final String LOCATIONcity = "longitudecity";//定位城市名字
    public static final String LOCATIONadCode = "LOCATIONadCode";//城市编码
    public static final String LOCATIONprovince = "LOCATIONprovince";//省
    public static final String LOCATIONarea = "LOCATIONarea";//区
    public static final String latitude = "latitude";//纬度
    public static final String longitude  = "longitude";//经度

    /**
     * Written by the push receiver for type 11 notifications whose status is not "4".
     */
    public static final String STATUS = "status";//审核状态
    public static final String ENTER_PRISE_ID = "enterpriseId";//企业id
    /**
     * Written for types 10 and 11 when the status is not "4". Status "4" triggers the LOGOUT
     * broadcast instead and leaves this value as it was.
     */
    public static final String ENTER_PRISE_STATUS = "enterpriseStatus";//企业审核状态
    public static final String TIME = "time";
    public static final String ISMAINFIRST= "isMainFirst";//主页第一次引导
    public static final String ISMYGOODSFIRST= "isMyGoodsFirst";//我的货源第一次引导
    public static final String ISMYSELFFIRST = "isMySelfFirst";//我的第一次引导
    public static final String ISMYCARFIRST = "isMyCarFirst";//我的车源第一次引导
}
