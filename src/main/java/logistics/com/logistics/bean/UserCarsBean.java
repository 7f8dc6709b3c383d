/*
 * Gathers vehicle, driver and cargo-route data into one mutable record. It holds carId, carNum,
 * status and capacity text; single and multi-valued model and length codes with names; driver
 * identity, phone and image paths; start and end place names and area codes; cargo ranges; contact
 * and publisher details; and several flags. Each member is a plain getter/setter pair without
 * checks, so callers decide which fields to fill. Most flags are Strings, but alreadyApply and
 * enter are booleans and isPosition and positionType are ints, each with its own default.
 */
package logistics.com.logistics.bean;

public class UserCarsBean {

    /**
     * Status held as text; the bean gives it no meaning, and it is null until set.
     */
    private String carStatus;
    /**
     * A primitive, so it reads false until set and can never be null; its getter is
     * isAlreadyApply, not getAlreadyApply.
     */
    private boolean alreadyApply;
    private String carId;
    private String carNum;
    private String carMaxBulkStr;
    private String carMaxWeightStr;

    /**
     * Separate from isRegister further down; the two are stored and read independently, and
     * neither updates the other.
     */
    private String isDriverRegister;

    private String isSelfAdd;//是否是自己添加的车辆

    private String verifyStatus;//审核状态

    /**
     * A count kept as a String; callers must parse it before doing arithmetic, and an unset value
     * is null rather than 0.
     */
    private String finishSum;

    /**
     * Defaults to false; accessed through isEnter and setEnter.
     */
    private boolean enter;

    /**
     * These plural fields sit beside the singular carModelCode, carLengthCode, carLengthName and
     * carModelName below. No code keeps the two sets in step, so setting one leaves the other
     * unchanged.
     */
    private String carModelCodes;           //车型数据

    private String carLengthCodes;          //车长数据

    private String carLengthNames;          //车长数据

    private String carModelNames;           //车型数据

    /**
     * Start of the driver group; these values are independent of carId, so one bean can hold a car
     * and a driver that no code here links.
     */
    private String driverName;              //司机信息

    private String driverIdCard;

    private String driverIdCardFront;

    private String driverIdCardReverse;

    private String driverPhone;

    private String driverPhotoPath;

    /**
     * drivingLicensePath and drivingLicencePath, next, are two distinct fields with their own
     * accessors. Writing one leaves the other as it was, so callers must use the same spelling on
     * both sides.
     */
    private String drivingLicensePath;

    private String drivingLicencePath;

    private String carPhotoPath;

    /**
     * These four start as empty strings, not null, so a fresh bean returns "" from getCargoBulkMax
     * while getCarriageStr returns null; a setter can still store null here.
     */
    private String cargoBulkMax = "";
    private String cargoBulkMin = "";
    private String cargoWeightMax = "";
    private String cargoWeightMin = "";

    public String getIsDriverRegister() {
        return isDriverRegister;
    }

    public void setIsDriverRegister(String isDriverRegister) {
        this.isDriverRegister = isDriverRegister;
    }

    public String getCargoBulkMax() {
        return cargoBulkMax;
    }

    public void setCargoBulkMax(String cargoBulkMax) {
        this.cargoBulkMax = cargoBulkMax;
    }

    public String getCargoBulkMin() {
        return cargoBulkMin;
    }

    public void setCargoBulkMin(String cargoBulkMin) {
        this.cargoBulkMin = cargoBulkMin;
    }

    public String getCargoWeightMax() {
        return cargoWeightMax;
    }

    public void setCargoWeightMax(String cargoWeightMax) {
        this.cargoWeightMax = cargoWeightMax;
    }

    public String getCargoWeightMin() {
        return cargoWeightMin;
    }

    public void setCargoWeightMin(String cargoWeightMin) {
        this.cargoWeightMin = cargoWeightMin;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getIsSelfAdd() {
        return isSelfAdd;
    }

    public void setIsSelfAdd(String isSelfAdd) {
        this.isSelfAdd = isSelfAdd;
    }

    public String getFinishSum() {
        return finishSum;
    }

    public void setFinishSum(String finishSum) {
        this.finishSum = finishSum;
    }

    /**
     * Reads startAreaCode, which is declared further down; Java lets methods use fields declared
     * anywhere in the class.
     */
    public String getStartAreaCode() {
        return startAreaCode;
    }

    public void setStartAreaCode(String startAreaCode) {
        this.startAreaCode = startAreaCode;
    }

    public String getEndAreaCode() {
        return endAreaCode;
    }

    public void setEndAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
    }

    /**
     * These fields are declared after the first accessors but behave like the ones above: null
     * until set, or 0 for the ints.
     */
    private String startAreaCode;

    private String endAreaCode;

    private String isRegister;

    private String carModelCode;           //车型代码值

    private String carLengthCode;          //车长代码值

    private String carLengthName;          //车长代码名称

    private String carModelName;           //车型代码名称

    /**
     * Route place names are stored per level; the bean never derives a city or area name from an
     * area code.
     */
    private String startProvinceName;
    private String endProvinceName;

    private String sourceGoodsId;

    private String startCityName;

    private String startAreaName;

    private String endCityName;

    private String endAreaName;

    /**
     * Publisher details kept alongside the car data; they are set and read like the other text
     * fields.
     */
    private String enterprisePhoto;

    private String releaseName;

    /**
     * An int rather than a String like the other is-prefixed fields, so it defaults to 0, and an
     * unset value cannot be told from an explicit 0.
     */
    private int isPosition;

    /**
     * Also an int defaulting to 0; any meaning of its values is set by callers, not here.
     */
    private int positionType;

    private String contactName;
    private String contactPhone;
    /**
     * The Str-suffixed values are kept as text; nothing here converts them to or from numbers.
     */
    private String carriageStr;
    private String cargoBulkStr;
    private String cargoTypeName;

    private String cargoWeightStr;

    public String getCarriageStr() {
        return carriageStr;
    }

    public void setCarriageStr(String carriageStr) {
        this.carriageStr = carriageStr;
    }

    public String getCargoBulkStr() {
        return cargoBulkStr;
    }

    public void setCargoBulkStr(String cargoBulkStr) {
        this.cargoBulkStr = cargoBulkStr;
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

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Uses a get prefix since the value is an int; callers test it against numbers, not as a
     * boolean.
     */
    public int getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public String getEnterprisePhoto() {
        return enterprisePhoto;
    }

    public void setEnterprisePhoto(String enterprisePhoto) {
        this.enterprisePhoto = enterprisePhoto;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public String getSourceGoodsId() {
        return sourceGoodsId;
    }

    public void setSourceGoodsId(String sourceGoodsId) {
        this.sourceGoodsId = sourceGoodsId;
    }

    public String getStartProvinceName() {
        return startProvinceName;
    }

    public void setStartProvinceName(String startProvinceName) {
        this.startProvinceName = startProvinceName;
    }

    public String getEndProvinceName() {
        return endProvinceName;
    }

    public void setEndProvinceName(String endProvinceName) {
        this.endProvinceName = endProvinceName;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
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

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public boolean isAlreadyApply() {
        return alreadyApply;
    }

    public void setAlreadyApply(boolean alreadyApply) {
        this.alreadyApply = alreadyApply;
    }

    /**
     * carId is null until set; nothing here checks that it matches carNum or any other field.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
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

    public String getCarModelCodes() {
        return carModelCodes;
    }

    public void setCarModelCodes(String carModelCodes) {
        this.carModelCodes = carModelCodes;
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

    public String getCarModelNames() {
        return carModelNames;
    }

    public void setCarModelNames(String carModelNames) {
        this.carModelNames = carModelNames;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Driver identity fields are stored as given; the bean does no format check on the id card or
     * phone text.
     */
    public String getDriverIdCard() {
        return driverIdCard;
    }

    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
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

    public String getDrivingLicensePath() {
        return drivingLicensePath;
    }

    public void setDrivingLicensePath(String drivingLicensePath) {
        this.drivingLicensePath = drivingLicensePath;
    }

    /**
     * Returns only the drivingLicencePath spelling; a value stored via setDrivingLicensePath is
     * not visible here.
     */
    public String getDrivingLicencePath() {
        return drivingLicencePath;
    }

    public void setDrivingLicencePath(String drivingLicencePath) {
        this.drivingLicencePath = drivingLicencePath;
    }

    /**
     * Like the other path fields, returns the stored text unchanged, or null if never set.
     */
    public String getCarPhotoPath() {
        return carPhotoPath;
    }

    public void setCarPhotoPath(String carPhotoPath) {
        this.carPhotoPath = carPhotoPath;
    }
}
