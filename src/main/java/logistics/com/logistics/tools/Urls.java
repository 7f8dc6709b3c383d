/*
 * Holds the server endpoint strings the app's requests use, as public static fields. Most are
 * built by appending a path to baseUrl, one to org, while fileHost and the upload address stand
 * alone; all are concatenated once when the class initialises.
 */
package logistics.com.logistics.tools;

/**
 * <p>类描述：接口地址常量</p>
 */


public class Urls {

    /**
     * The fields are not final, but the derived addresses below copy baseUrl at class
     * initialisation, so reassigning baseUrl later leaves them pointing at the old root.
     */
    public static String baseUrl = "http://app-server.example/logistics111";
    public static String fileHost = "http://app-server.example/fileserver/";
    /**
     * The upload address repeats the fileHost prefix literally instead of being built from it, so
     * changing fileHost does not change it.
     */
    public static String file_upload_url = "http://app-server.example/fileserver/uploadFiles";
    /**
     * org is a separate root, used in this class only by get_list_for_parent_code.
     */
    public static String org = "http://app-server.example/organ";  //根地址不同


    /**
     * Each derived address is the base plus a path that starts with a slash, since baseUrl has no
     * trailing slash; fileHost, by contrast, ends in one.
     */
    public static String login = baseUrl + "/login";
    public static String login_out = baseUrl + "/logout";
    public static String getCode = baseUrl + "/verCode";
    public static String user_register = baseUrl + "/register/user";
    public static String user_info = baseUrl + "/user/info";
    public static String register_enterprise = baseUrl + "/register/enterprise";
    public static String feedback_add = baseUrl + "/feedback/add";
    public static String update_user_info = baseUrl + "/user/updateUserInfo";
    public static String adv_apply = baseUrl + "/advertising/apply";
    public static String get_list_for_parent_code = org + "/sys/sysCode/listByParentCodeForObject";
    public static String reset_password = baseUrl + "/resetPassword";
    public static String route = baseUrl + "/line/trace";
    public static String isRegionUpdate = baseUrl + "/region/isRegionUpdate";
    public static String getRegionStruct = baseUrl + "/region/getRegionStruct";
    public static String getRegionObject = baseUrl + "/region/getRegionObject";

    //货源
    public static String cancel_depart = baseUrl + "/sourceGroods/cancelDepart";
    /**
     * Every goods address in this group shares the sourceGroods path segment.
     */
    public static String my_goods = baseUrl + "/sourceGroods/queryMyGoods";
    public static String goods_no_read = baseUrl + "/sourceGroods/queryByIdList";
    public static String goods_list = baseUrl + "/sourceGroods/queryByPage";
    public static String goods_update = baseUrl + "/sourceGroods/saveOrUpdate";
    public static String goods_depart = baseUrl + "/sourceGroods/depart";
    public static String goods_cancel = baseUrl + "/sourceGroods/cancel";
    public static String goods_detail = baseUrl + "/sourceGroods/queryInfo";
    public static String apply_carrier = baseUrl + "/sourceGroods/applyList";
    public static String apply = baseUrl + "/sourceGroods/apply";
    public static String queryMyGoodsByConsign = baseUrl + "/sourceGroods/queryMyGoodsByConsign";
    /**
     * Despite its name and its place in the goods group, myApplyList2 targets the sourceCar path,
     * while myApplyList further down targets sourceGroods.
     */
    public static String myApplyList2 = baseUrl + "/sourceCar/myApplyList";
    //根据车拿货源
    public static String recommendSourceGoodsBySourceCarId = baseUrl + "/sourceGroods/recommendSourceGoodsBySourceCarId";

    //车源
    public static String my_car = baseUrl + "/sourceCar/queryMyCar";
    public static String cars_no_read = baseUrl + "/sourceCar/queryByIdList";
    public static String cars_list = baseUrl + "/sourceCar/queryByPage";
    public static String cars_update = baseUrl + "/sourceCar/saveOrUpdate";
    public static String cars_cancel = baseUrl + "/sourceCar/cancel";
    public static String cars_detail = baseUrl + "/sourceCar/queryInfo";
    /**
     * qrCode sits under the sourceCar path even though its name does not say so.
     */
    public static String qrCode = baseUrl + "/sourceCar/qrCode";

    /**
     * 我的车辆列表
     */
    public static String carList = baseUrl + "/car/page";
    /**
     * carList and newCars use the car path, separate from the sourceCar paths above.
     */
    public static String newCars = baseUrl + "/car/saveOrUpdate";


    //车源申请
    public static String register_user_new = baseUrl + "/register/user/new";
    public static String deleteCar = baseUrl + "/car/deleteEnterpriseCar";
    public static String apply_carrier_car = baseUrl + "/sourceCar/applyList";
    public static String carInfo = baseUrl + "/sourceCar/carInfo";
    public static String apply_car = baseUrl + "/sourceCar/apply";
    public static String myApplyList = baseUrl + "/sourceGroods/myApplyList";
    public static String sendSms = baseUrl + "/car/sendSms";
    //邀请司机入驻企业
    public static String inviteDriverEnterEnterprise = baseUrl + "/car/inviteDriverEnterEnterprise";
    public static String infoByPhone = baseUrl + "/car/infoByPhone";
    //根据货源拿车源
    public static String recommendSourceCarBySourceGoodsId = baseUrl + "/sourceCar/recommendSourceCarBySourceGoodsId";
    public static String info = baseUrl + "/car/info";
    /**
     * driverpage uses the service/line/driver path, a sibling of the enterprise line group further
     * down.
     */
    public static String driverpage = baseUrl + "/service/line/driver/page";
    //专线
    //修改专线状态
    public static String line_updateStatus = baseUrl + "/specialLine/updateStatus";
    public static String line_list = baseUrl + "/specialLine/list";
    public static String line_delte = baseUrl + "/specialLine/delete";
    public static String line_add = baseUrl + "/specialLine/add";
    /**
     * Unlike the other special-line entries, this one sits directly under the base path rather
     * than under specialLine.
     */
    public static String line_change_notiftStatus = baseUrl + "/updateNotifyStatus";

    //企业用户修改企业联系人和联系电话
    public static String change_enterprise = baseUrl + "/register/enterprise";
    /**
     * change_enterprise above resolves to exactly the same address as register_enterprise.
     */
    public static String enterprise_name = baseUrl + "/enterprise/queryName";
    /**
     * enterprise and queryInfo further down resolve to the same address.
     */
    public static String enterprise = baseUrl + "/enterprise/queryInfo";
    public static String adver_list = baseUrl + "/advertising/query";
    public static String order_ranking = baseUrl + "/order/ranking";
    public static String goods_cars_list = baseUrl + "/sourceGroods/goodsAndCar";
    public static String appCheckUpdate = baseUrl + "/app/checkVersion";
    //用户足迹记录
    public static String user_records = baseUrl + "/footmark/page";
    //建立订单
    public static String create_order = baseUrl + "/order/create";
    //取消订单
    public static String cancel_order = baseUrl + "/order/cancel";
    //完成订单
    public static String finish_order = baseUrl + "/order/finish";
    //    撤销取消订单
    public static String revokeCancel = baseUrl + "/order/revokeCancel";

    // 常用线路
    /**
     * 线路列表
     */
    public static String queryOftenUsedLineList = baseUrl + "/service/line/enterprise/list";
    public static String addOftenUsedLine = baseUrl + "/service/line/enterprise/saveOrUpdate";
    public static String deleteOftenUsedLine = baseUrl + "/service/line/enterprise/delete";
    public static String queryOftenUsedLinePage = baseUrl + "/service/line/enterprise/page";
    /**
     * queryInfo is the same address as enterprise, listed again with the frequently used line
     * group.
     */
    public static String queryInfo = baseUrl + "/enterprise/queryInfo";
    public static String queryDetailedInfo = baseUrl + "/enterprise/queryDetailedInfo";//查询公司详情
    public static String queryOftenUsedLineInfo = baseUrl + "/service/line/enterprise/queryInfo";//查询常用线路信息
    /**
     * 根据电话返回车辆信息和路线
     */
    public static String queryDriverAndLineInfo = baseUrl + "/user/queryDriverAndLineInfo";
    /**
     * 签到
     */
    public static String record = baseUrl + "/clock/record";
    /**
     * clock is the bare clock path; record adds /record beneath it.
     */
    public static String clock = baseUrl + "/clock";
    public static String getCredit = baseUrl + "/everydayTask/getCredit";
    public static String getCreditGoods = baseUrl + "/credit/getCreditGoods";
    public static String credit = baseUrl + "/user/credit";


}
