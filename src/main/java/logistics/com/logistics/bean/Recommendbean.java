/*
 * Holds one goods-side record as plain state: each getter returns its field unchanged and each
 * setter overwrites it, with no checks or derived values. It carries the same three-level start
 * and end location pairs, contact, enterprise and operation fields seen in the vehicle record,
 * plus cargo type, cargo weight and volume bounds, two requested dates held both as long and as
 * text, and a few vehicle fields. Unset fields read as null for Strings and 0 for int and long.
 * Paired representations such as needTruckDate and needTruckDateStr are separate fields that
 * callers must keep in step themselves.
 */
package logistics.com.logistics.bean;

/**
 * 描述：接口中recommendbean
 */
public class Recommendbean {

    /**
     * sourceCarId and sourceGoodsId are both present and independent; setting one leaves the other
     * as it was.
     */
    private String sourceCarId;
    private String carModelLength;
    /**
     * Although the names are plural, each of these is a single String. The class never splits or
     * joins it, so any list encoding is left entirely to the caller.
     */
    private String carModelCodes;
    private String carModelNames;
    private String carLengthNames;
    /**
     * isTailAfter is a raw int with default 0, read through getIsTailAfter, so its JavaBeans
     * property name is "isTailAfter".
     */
    private int isTailAfter;
    private String carNum;
    private String sourceGoodsId;
    /**
     * enterpriseStatus defaults to 0, which cannot be told apart from a status explicitly set to
     * 0.
     */
    private int enterpriseStatus;
    private String enterpriseId;
    private String enterpriseName;
    private String enterprisePhoto;
    /**
     * As in the vehicle record, each end has code/name pairs at three levels with no check that a
     * name matches its code.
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
    private String releaseTime;//发布时间
    private String contactName;//联系人
    private String contactPhone;//联系人电话
    /**
     * These use the names carMaxWeight and carMaxBulk, without the "Str" suffix the vehicle record
     * uses. Copying values between the two beans by property name therefore will not match them
     * up.
     */
    private String carMaxWeight;//最大载重
    private String carMaxBulk;//最大体积
    /**
     * A plain int with no range check; whatever is set is what the getter returns.
     */
    private int msgStatus;//消息状态
    private int positionType;
    /**
     * cargoTypeName and cargoTypeCode are set separately; the class does not look one up from the
     * other.
     */
    private String cargoTypeName;//货物类型
    private String cargoTypeCode;//货物类型code
    private String releaseName;
    private String degreeSum;
    private String enterpriseAddr;
    private long oprTime;
    private String oprUserId;
    private String descInfo;//描述
    /**
     * The Min and Max strings below are stored independently. Nothing checks that the minimum does
     * not exceed the maximum, or that either value parses as a number.
     */
    private String cargoWeightStr;//货物重量
    private String cargoBulkStr;//货物体积
    private String cargoWeightMinStr;//货物重量小
    private String cargoWeightMaxStr;//货物重量大
    private String cargoBulkMinStr;//货物体积小
    private String cargoBulkMaxStr;//货物体积大
    /**
     * needTruckDate and needTruckDateStr are separate. Calling setNeedTruckDate(1000L) leaves
     * needTruckDateStr null, and the reverse holds for the String setter; the same applies to the
     * needAogDate pair.
     */
    private long needTruckDate;
    private String needTruckDateStr;
    private long needAogDate;
    private String needAogDateStr;
    /**
     * carriageStr is the only carriage field in this class; there is no plain carriage
     * counterpart.
     */
    private String carriageStr;
    /**
     * name is a free String with no other field derived from it.
     */
    private String name;
    /**
     * carLengthCodes and carLengthNames are independent Strings; the class does not pair entries
     * between them.
     */
    private String carLengthCodes;
    /**
     * type is an int defaulting to 0 and is not interpreted anywhere in the class.
     */
    private int type;

    public String getDegreeSum() {
        return degreeSum;
    }

    public void setDegreeSum(String degreeSum) {
        this.degreeSum = degreeSum;
    }

    /**
     * The Str cargo getters return the stored text verbatim, or null when unset.
     */
    public String getCargoBulkMinStr() {
        return cargoBulkMinStr;
    }

    public void setCargoBulkMinStr(String cargoBulkMinStr) {
        this.cargoBulkMinStr = cargoBulkMinStr;
    }

    public String getCargoBulkMaxStr() {
        return cargoBulkMaxStr;
    }

    public void setCargoBulkMaxStr(String cargoBulkMaxStr) {
        this.cargoBulkMaxStr = cargoBulkMaxStr;
    }

    public String getCargoWeightMinStr() {
        return cargoWeightMinStr;
    }

    public void setCargoWeightMinStr(String cargoWeightMinStr) {
        this.cargoWeightMinStr = cargoWeightMinStr;
    }

    public String getCargoWeightMaxStr() {
        return cargoWeightMaxStr;
    }

    public void setCargoWeightMaxStr(String cargoWeightMaxStr) {
        this.cargoWeightMaxStr = cargoWeightMaxStr;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarModelLength() {
        return carModelLength;
    }

    public void setCarModelLength(String carModelLength) {
        this.carModelLength = carModelLength;
    }

    public String getCarLengthCodes() {
        return carLengthCodes;
    }

    public void setCarLengthCodes(String carLengthCodes) {
        this.carLengthCodes = carLengthCodes;
    }

    public String getCarLengthNames() {
        return carLengthNames;
    }

    public void setCarLengthNames(String carLengthNames) {
        this.carLengthNames = carLengthNames;
    }

    public String getCarModelCodes() {
        return carModelCodes;
    }

    public void setCarModelCodes(String carModelCodes) {
        this.carModelCodes = carModelCodes;
    }

    public String getCarModelNames() {
        return carModelNames;
    }

    public void setCarModelNames(String carModelNames) {
        this.carModelNames = carModelNames;
    }

    public String getCargoBulkStr() {
        return cargoBulkStr;
    }

    public void setCargoBulkStr(String cargoBulkStr) {
        this.cargoBulkStr = cargoBulkStr;
    }

    public String getCargoTypeCode() {
        return cargoTypeCode;
    }

    public void setCargoTypeCode(String cargoTypeCode) {
        this.cargoTypeCode = cargoTypeCode;
    }

    public String getCargoTypeName() {
        return cargoTypeName;
    }

    public void setCargoTypeName(String cargoTypeName) {
        this.cargoTypeName = cargoTypeName;
    }

    public String getCargoWeightStr() {
        return cargoWeightStr;
    }

    public void setCargoWeightStr(String cargoWeightStr) {
        this.cargoWeightStr = cargoWeightStr;
    }

    public String getCarriageStr() {
        return carriageStr;
    }

    public void setCarriageStr(String carriageStr) {
        this.carriageStr = carriageStr;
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
     * This returns 0 when setIsTailAfter was never called.
     */
    public int getIsTailAfter() {
        return isTailAfter;
    }

    public void setIsTailAfter(int isTailAfter) {
        this.isTailAfter = isTailAfter;
    }

    public String getNeedAogDateStr() {
        return needAogDateStr;
    }

    /**
     * Only the text field changes here; needAogDate keeps its previous long value.
     */
    public void setNeedAogDateStr(String needAogDateStr) {
        this.needAogDateStr = needAogDateStr;
    }

    public String getNeedTruckDateStr() {
        return needTruckDateStr;
    }

    public void setNeedTruckDateStr(String needTruckDateStr) {
        this.needTruckDateStr = needTruckDateStr;
    }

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

    public String getSourceGoodsId() {
        return sourceGoodsId;
    }

    public void setSourceGoodsId(String sourceGoodsId) {
        this.sourceGoodsId = sourceGoodsId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This returns 0L when unset; it is never computed from needAogDateStr.
     */
    public long getNeedAogDate() {
        return needAogDate;
    }

    public void setNeedAogDate(long needAogDate) {
        this.needAogDate = needAogDate;
    }

    public long getNeedTruckDate() {
        return needTruckDate;
    }

    /**
     * This updates only the long field, so needTruckDateStr can now describe a different date.
     */
    public void setNeedTruckDate(long needTruckDate) {
        this.needTruckDate = needTruckDate;
    }

    public String getCarMaxBulk() {
        return carMaxBulk;
    }

    public void setCarMaxBulk(String carMaxBulk) {
        this.carMaxBulk = carMaxBulk;
    }

    public String getCarMaxWeight() {
        return carMaxWeight;
    }

    public void setCarMaxWeight(String carMaxWeight) {
        this.carMaxWeight = carMaxWeight;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    /**
     * The status is stored raw, so any int passes through, including negative values.
     */
    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getSourceCarId() {
        return sourceCarId;
    }

    /**
     * The reference is stored as given, and null is accepted.
     */
    public void setSourceCarId(String sourceCarId) {
        this.sourceCarId = sourceCarId;
    }
}
