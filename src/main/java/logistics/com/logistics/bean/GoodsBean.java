/*
 * Holds a flat, mutable record of cargo, vehicle, route, contact and enterprise values, and each
 * field is read and written only through its own public getter and setter. No method computes,
 * converts or validates anything, so every value is exactly what the last setter call stored. A
 * new instance holds null in each String field, 0 in each int and 0L in each long. Fields share no
 * state and need no call order, so they can be filled in any sequence. The class has no
 * synchronization, so an instance written from several threads needs outside coordination.
 */
package logistics.com.logistics.bean;

public class GoodsBean {
    /**
     * The size and weight bounds are raw strings, so nothing here checks that they are numeric or
     * that a minimum is at most its maximum. A pair such as 10 and 5 is kept as given, and any
     * parsing or range comparison happens outside this class.
     */
    private String cargoBulkMinStr;
    private String cargoBulkMaxStr;
    private String cargoWeightMinStr;
    private String cargoWeightMaxStr;
    private String name;
    private  String carModelLength;
    /**
     * Codes and names are separate strings with no link between them, so setting carLengthCodes
     * leaves carLengthNames untouched. If one string holds several values, any splitting, or any
     * pairing of a code with its name, is done outside this class.
     */
    private String carLengthCodes;
    private String carLengthNames;
    private String carModelCodes;
    private String carModelNames;
    /**
     * This single bulk value and cargoWeightStr sit beside the min and max fields above with no
     * tie to them, so setting one never updates the others.
     */
    private String cargoBulkStr;
    private String cargoTypeCode;
    private String cargoTypeName;
    private String cargoWeightStr;
    private String carriageStr;
    private String contactName;
    private String contactPhone;
    private String descInfo;
    /**
     * Each end location level keeps its code and its display name in separate fields. Nothing
     * keeps a code matched to its name or a city inside its province, so a caller that changes one
     * field should set its partner too.
     */
    private String endAreaCode;
    private String endAreaName;
    private String endCityCode;
    private String endCityName;
    private String endProvinceCode;
    private String endProvinceName;
    private String enterpriseAddr;
    private String enterpriseId;
    private String enterpriseName;
    private String enterprisePhoto;
    /**
     * Int fields such as this one default to 0 on a new instance, so a stored 0 cannot be told
     * apart from a value never set. The meaning of each number is not defined in this class.
     */
    private int enterpriseStatus;
    /**
     * Kept as an int rather than a boolean, so any number can be stored. Under JavaBeans naming,
     * getIsTailAfter and setIsTailAfter expose a property called isTailAfter.
     */
    private int isTailAfter;
    /**
     * The text forms of the two dates live apart from the long forms, needAogDate and
     * needTruckDate, declared below. setNeedAogDate never rewrites needAogDateStr, and the reverse
     * is also true, so code that changes one must update the other to keep them in step.
     */
    private String needAogDateStr;
    private String needTruckDateStr;
    private long oprTime;
    private String oprUserId;
    private int positionType;
    private String releaseName;
    /**
     * The release time is a string while oprTime above is a long, and no conversion runs between
     * them.
     */
    private String releaseTime;
    private String sourceGoodsId;
    /**
     * The start location fields mirror the end location fields, with the same lack of cross-checks
     * between codes, names and levels.
     */
    private String startAreaCode;
    private String startAreaName;
    private String startCityCode;
    private String startCityName;
    private String startProvinceCode;
    private String startProvinceName;
    private int type;
    private long needAogDate;
    private long needTruckDate;
    /**
     * Named without the Str suffix that MainBean uses for its carMaxBulkStr and carMaxWeightStr.
     * The JavaBeans property names therefore differ between the two classes, and copying by
     * matching names would not pair these values.
     */
    private String carMaxBulk;
    private String carMaxWeight;
    private String carNum;
    private int msgStatus;
    private String sourceCarId;

    /**
     * Every getter returns the field as stored, and every setter overwrites it with no null, empty
     * or range check, so passing null to a String setter clears that value.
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

    public int getIsTailAfter() {
        return isTailAfter;
    }

    public void setIsTailAfter(int isTailAfter) {
        this.isTailAfter = isTailAfter;
    }

    public String getNeedAogDateStr() {
        return needAogDateStr;
    }

    public void setNeedAogDateStr(String needAogDateStr) {
        this.needAogDateStr = needAogDateStr;
    }

    public String getNeedTruckDateStr() {
        return needTruckDateStr;
    }

    public void setNeedTruckDateStr(String needTruckDateStr) {
        this.needTruckDateStr = needTruckDateStr;
    }

    /**
     * Returns 0 until setOprTime stores a value, since long fields start at 0.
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
     * Returns 0 when setNeedAogDate was never called, the same result as an explicit 0, so a
     * caller cannot detect a missing date from this value alone.
     */
    public long getNeedAogDate() {
        return needAogDate;
    }

    public void setNeedAogDate(long needAogDate) {
        this.needAogDate = needAogDate;
    }

    /**
     * Behaves like getNeedAogDate: 0 comes back both for an unset date and for an explicit 0.
     */
    public long getNeedTruckDate() {
        return needTruckDate;
    }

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

    /**
     * Returns whatever int was last set, 0 by default, and enforces no set of allowed values.
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getSourceCarId() {
        return sourceCarId;
    }

    public void setSourceCarId(String sourceCarId) {
        this.sourceCarId = sourceCarId;
    }
}
