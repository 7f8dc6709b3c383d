/*
 * Holds another flat, mutable record of cargo, vehicle, route, contact, enterprise and driver
 * values, with a getter and a setter per field that only read or overwrite the stored value. Many
 * properties share names with GoodsBean, but the two classes share no code and nothing here
 * converts between them. Several names also differ, such as carLengthCode against carLengthCodes
 * and carMaxBulkStr against carMaxBulk. New instances hold null, 0 or 0L in each field until a
 * setter runs, and no method depends on another having been called first.
 */
package logistics.com.logistics.bean;

public class MainBean {
    /**
     * msgSource has no same-named field in GoodsBean. It starts null and changes only through
     * setMsgSource.
     */
    private String msgSource;
    /**
     * Unlike every other field here, name has no private modifier, so code in this package can
     * read or assign it directly and skip getName and setName. Any logic added to those accessors
     * would not see such direct writes.
     */
    String name;
    /**
     * Length and model are held singly here (carLengthCode, carModelCode), while GoodsBean keeps
     * plural Codes and Names strings. Code and name are still separate fields, and nothing keeps
     * them matched.
     */
    private String carLengthCode;
    private String carLengthName;
    private String carModelCode;
    private String carModelName;
    private String cargoBulkStr;
    private String cargoTypeCode;
    private String cargoTypeName;
    private String cargoWeightStr;
    /**
     * carriage and carriageStr below are two independent strings: setCarriage leaves carriageStr
     * unchanged and setCarriageStr leaves carriage unchanged. A caller must set whichever ones its
     * readers expect.
     */
    private String carriage;
    private String carriageStr;
    private String contactName;
    private String contactPhone;
    private String descInfo;
    /**
     * End and start location levels each keep a code and a name in separate fields, with no check
     * that they agree or that a city lies in its province.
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
     * Status and flag ints default to 0, so 0 looks the same as never set. isTailAfter is an int,
     * so any number is accepted, and its JavaBeans property name is isTailAfter.
     */
    private int enterpriseStatus;
    private int isTailAfter;
    /**
     * Dates exist both as text, here and in needTruckDateStr below, and as longs, in needAogDate
     * and needTruckDate. No setter updates the other form, so the two stay in step only if callers
     * set both.
     */
    private String needAogDateStr;
    private long oprTime;
    private String oprUserId;
    private String releaseName;
    private String releaseTime;
    private String sourceGoodsId;
    private String startAreaCode;
    private String startAreaName;
    private String startCityCode;
    private String startCityName;
    private String startProvinceCode;
    private String startProvinceName;
    private int type;
    private long needAogDate;
    private long needTruckDate;
    private String needTruckDateStr;
    /**
     * Vehicle capacity values carry a Str suffix here but not in GoodsBean, so property names
     * differ between the classes even where the values look alike.
     */
    private String carMaxBulkStr;
    private String carMaxWeightStr;
    private String carNum;
    private int msgStatus;
    private String sourceCarId;

    /**
     * The driver fields appear only in this class and start null. Their accessors come first in
     * the file but behave like all the others.
     */
    private String driverName;
    private String driverPhotoPath;

    /**
     * Each getter here returns the field as stored, and each setter overwrites it with no null,
     * empty or format check, so passing null clears the value.
     */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhotoPath() {
        return driverPhotoPath;
    }

    public void setDriverPhotoPath(String driverPhotoPath) {
        this.driverPhotoPath = driverPhotoPath;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes the same package-visible field that classes in this package may also assign directly.
     */
    public void setName(String name) {
        this.name = name;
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

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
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

    /**
     * Returns 0 for a date never set, the same as an explicit 0. needAogDateStr is not consulted.
     */
    public long getNeedAogDate() {
        return needAogDate;
    }

    public void setNeedAogDate(long needAogDate) {
        this.needAogDate = needAogDate;
    }

    public String getNeedAogDateStr() {
        return needAogDateStr;
    }

    public void setNeedAogDateStr(String needAogDateStr) {
        this.needAogDateStr = needAogDateStr;
    }

    public long getNeedTruckDate() {
        return needTruckDate;
    }

    public void setNeedTruckDate(long needTruckDate) {
        this.needTruckDate = needTruckDate;
    }

    public String getNeedTruckDateStr() {
        return needTruckDateStr;
    }

    public void setNeedTruckDateStr(String needTruckDateStr) {
        this.needTruckDateStr = needTruckDateStr;
    }

    /**
     * oprTime is a long while releaseTime is a string, and no method converts either into the
     * other.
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

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * Returns the last stored int, 0 by default, with no allowed range enforced.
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

    /**
     * Reads only carriageStr and never falls back to carriage when this field is null.
     */
    public String getCarriageStr() {
        return carriageStr;
    }

    public void setCarriageStr(String carriageStr) {
        this.carriageStr = carriageStr;
    }
}
