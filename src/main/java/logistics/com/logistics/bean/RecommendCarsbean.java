/*
 * Holds one vehicle record with no behaviour of its own: every getter returns its field as stored
 * and every setter overwrites it, with no validation, conversion or cross-field update. The fields
 * fall into groups: vehicle details and photo paths, a start and an end location each given as
 * code/name pairs at three levels, contact and enterprise details, and operation metadata. Nothing
 * is initialised, so until a setter runs the String fields read as null, the int fields as 0,
 * oprTime as 0L and me as false. Callers fill an instance through the setters and read it back
 * through the getters; no call order is required.
 */
package logistics.com.logistics.bean;

/**
 * 描述：接口中recommendCarsbean
 */
public class RecommendCarsbean {
    /**
     * The default of 0 cannot be told apart from an explicitly set 0, since no flag records
     * whether setMsgStatus was ever called.
     */
    private int msgStatus;//消息状态
    private String msgSource;//消息来源
    /**
     * sourceCarId and carId are separate ids with separate accessors. Setting one never changes
     * the other, so a reader that expects both must be given both.
     */
    private String sourceCarId;
    private String carId;
    private String carNum;//车牌号
    private String carModelCode;//车辆型号code
    private String carModelName;//车辆型号名称
    private String carLengthCode;//车辆长度code看是什么车多少米
    private String carLengthName;//车辆长度名称
    /**
     * carMaxBulk and carMaxBulkStr (below) are independent Strings. The class never derives one
     * from the other, so code that reads carMaxBulkStr sees null after only setCarMaxBulk is
     * called.
     */
    private String carMaxBulk;//车辆体积
    /**
     * isPosition is kept as a raw int with no range check. Any value passed to setIsPosition, for
     * example 7, comes back unchanged from getIsPosition.
     */
    private int isPosition;//是否有定位器
    private String enterprisePhoto;
    private String driverIdCardFront;
    private String driverIdCardReverse;
    /**
     * This field and the next differ only by "c" versus "s" and have separate accessor pairs.
     * Passing a path to the wrong setter leaves the intended property null.
     */
    private String drivingLicencePath;//行驶证
    private String drivingLicensePath;//驾驶证
    private String carPhotoPath;//车辆照片
    private String driverPhotoPath;//司机照片
    /**
     * The accessor is isMe rather than getMe. Under JavaBeans naming for a boolean this still maps
     * to a property called "me", and it starts as false.
     */
    private boolean me;
    private int msgType;

    /**
     * Each end of the route is held as three code/name pairs. No check ties a name to its code, so
     * updating a code without also updating its name leaves the two out of step.
     */
    private String startProvinceCode;//始发城市code
    private String startProvinceName;//始发城市名称
    private String startCityCode;//始发城市区县code
    private String startCityName;//始发城市区县名称
    private String startAreaCode;//始发城市集散地code
    private String startAreaName;//始发城市集散地名称
    private String endProvinceCode;//目的地城市code
    private String endProvinceName;//目的地城市名称
    private String endCityCode;//目的地城市区县code
    private String endCityName;//目的地城市区县名称
    private String endAreaCode;//目的地城市集散地code
    private String endAreaName;//目的地城市集散地名称
    /**
     * releaseTime is kept as text and never parsed. It is unrelated to the numeric oprTime further
     * down, and setting one does not fill the other.
     */
    private String releaseTime;//发布时间
    private String complete;//是否完善
    private int enterpriseStatus;//企业认证状态
    /**
     * carriage and carriageStr are two unrelated String fields; each must be set on its own.
     */
    private String carriage;//满时运费
    private String contactName;//联系人
    private String contactPhone;//联系人电话
    /**
     * The weight and volume values are held as text. Nothing here parses them as numbers or checks
     * their format, so "abc" is stored as readily as "12.5".
     */
    private String carMaxWeightStr;//最大载重
    private String carMaxBulkStr;//最大体积
    private String descInfo;//描述
    private String drivername;//司机姓名
    private int positionType;
    private int payType;//支付方式
    private String carriageStr;
    private int type;
    private String degreeSum;
    private String enterpriseName;
    private String releaseName;
    /**
     * oprTime is a long defaulting to 0L; getOprTime returns 0 for a record whose time was never
     * set.
     */
    private long oprTime;
    private String oprUserId;
    private String enterpriseId;
    private String enterpriseAddr;

    public String getMsgSource() {
        return msgSource;
    }

    /**
     * Like every setter in the class, this stores the argument as given. Passing null clears the
     * field, and there is no guard against empty strings.
     */
    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getDegreeSum() {
        return degreeSum;
    }

    public void setDegreeSum(String degreeSum) {
        this.degreeSum = degreeSum;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarriageStr() {
        return carriageStr;
    }

    public void setCarriageStr(String carriageStr) {
        this.carriageStr = carriageStr;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getCarMaxBulk() {
        return carMaxBulk;
    }

    public void setCarMaxBulk(String carMaxBulk) {
        this.carMaxBulk = carMaxBulk;
    }

    public String getCarLengthCode() {
        return carLengthCode;
    }

    public void setCarLengthCode(String carLengthCode) {
        this.carLengthCode = carLengthCode;
    }

    public String getCarLengthName() {
        return carLengthName;
    }

    public void setCarLengthName(String carLengthName) {
        this.carLengthName = carLengthName;
    }

    public String getCarMaxBulkStr() {
        return carMaxBulkStr;
    }

    public void setCarMaxBulkStr(String carMaxBulkStr) {
        this.carMaxBulkStr = carMaxBulkStr;
    }

    public String getCarMaxWeightStr() {
        return carMaxWeightStr;
    }

    public void setCarMaxWeightStr(String carMaxWeightStr) {
        this.carMaxWeightStr = carMaxWeightStr;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarPhotoPath() {
        return carPhotoPath;
    }

    public void setCarPhotoPath(String carPhotoPath) {
        this.carPhotoPath = carPhotoPath;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getDriverIdCardFront() {
        return driverIdCardFront;
    }

    public void setDriverIdCardFront(String driverIdCardFront) {
        this.driverIdCardFront = driverIdCardFront;
    }

    public String getDriverIdCardReverse() {
        return driverIdCardReverse;
    }

    public void setDriverIdCardReverse(String driverIdCardReverse) {
        this.driverIdCardReverse = driverIdCardReverse;
    }

    public String getDriverPhotoPath() {
        return driverPhotoPath;
    }

    public void setDriverPhotoPath(String driverPhotoPath) {
        this.driverPhotoPath = driverPhotoPath;
    }

    public String getDrivingLicencePath() {
        return drivingLicencePath;
    }

    public void setDrivingLicencePath(String drivingLicencePath) {
        this.drivingLicencePath = drivingLicencePath;
    }

    public String getDrivingLicensePath() {
        return drivingLicensePath;
    }

    public void setDrivingLicensePath(String drivingLicensePath) {
        this.drivingLicensePath = drivingLicensePath;
    }

    public String getEndAreaCode() {
        return endAreaCode;
    }

    public void setEndAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndProvinceCode() {
        return endProvinceCode;
    }

    public void setEndProvinceCode(String endProvinceCode) {
        this.endProvinceCode = endProvinceCode;
    }

    public String getEndProvinceName() {
        return endProvinceName;
    }

    public void setEndProvinceName(String endProvinceName) {
        this.endProvinceName = endProvinceName;
    }

    public String getEnterpriseAddr() {
        return enterpriseAddr;
    }

    public void setEnterpriseAddr(String enterpriseAddr) {
        this.enterpriseAddr = enterpriseAddr;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterprisePhoto() {
        return enterprisePhoto;
    }

    public void setEnterprisePhoto(String enterprisePhoto) {
        this.enterprisePhoto = enterprisePhoto;
    }

    public int getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public void setEnterpriseStatus(int enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    /**
     * The getter is named getIsPosition, so under JavaBeans naming the property is "isPosition",
     * not "position".
     */
    public int getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    /**
     * This returns false until setMe(true) is called, because the field is a primitive boolean
     * with no initialiser.
     */
    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    /**
     * An int status travels unchanged in both directions. For example, setMsgStatus(-1) followed
     * by getMsgStatus() yields -1.
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * This returns the raw long as stored; no unit conversion or formatting is applied.
     */
    public long getOprTime() {
        return oprTime;
    }

    public void setOprTime(long oprTime) {
        this.oprTime = oprTime;
    }

    public String getOprUserId() {
        return oprUserId;
    }

    public void setOprUserId(String oprUserId) {
        this.oprUserId = oprUserId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Returns null unless setSourceCarId was called; getCarId reads a different field.
     */
    public String getSourceCarId() {
        return sourceCarId;
    }

    public void setSourceCarId(String sourceCarId) {
        this.sourceCarId = sourceCarId;
    }

    public String getStartAreaCode() {
        return startAreaCode;
    }

    public void setStartAreaCode(String startAreaCode) {
        this.startAreaCode = startAreaCode;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStartProvinceCode() {
        return startProvinceCode;
    }

    public void setStartProvinceCode(String startProvinceCode) {
        this.startProvinceCode = startProvinceCode;
    }

    public String getStartProvinceName() {
        return startProvinceName;
    }

    public void setStartProvinceName(String startProvinceName) {
        this.startProvinceName = startProvinceName;
    }

    /**
     * type is an int with default 0; the class gives no meaning to any particular value.
     */
    public int getType() {
        return type;
    }

    /**
     * The value is stored without bounds, so a reader must handle any int value here.
     */
    public void setType(int type) {
        this.type = type;
    }
}
