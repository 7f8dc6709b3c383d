/*
 * Holds one vehicle listing as independent fields: driver and contact details, photo and document
 * paths, the owning enterprise, a route given as start and end codes and names at province, city,
 * area and address level, vehicle size and model values, a position as latitude and longitude, and
 * several integer type and status codes. Each setter overwrites exactly one field, and each getter
 * returns it unchanged. Nothing is validated, converted or derived, so calls may come in any order
 * and fields never update each other. Instances share no state.
 */
package logistics.com.logistics.bean;

/**
 * Plain data holder for one vehicle record. Every field starts at its Java default until set:
 * strings are null, numbers are 0 and me is false, so a reader cannot tell an unset number from a
 * real zero.
 */
public class CarsBean {
    /**
     * Identifier for this record, held as text. sourceCarId below is a separate field, and nothing
     * here keeps the two related.
     */
    private String carId;
    private String userId;
    private String carriageStr;
    /**
     * Differs from driverName only in letter case. getDrivername and getDriverName read different
     * fields, so a value set through one is not seen through the other.
     */
    private String drivername;
    /**
     * carriage and carriageStr are separate strings. Setting one leaves the other as it was, so
     * callers that need both must set both.
     */
    private String carriage;
    /**
     * Latitude and longitude are plain doubles with no range check: setLatitude(200.0) stores
     * 200.0 as given, and setting one coordinate leaves the other untouched.
     */
    private double latitude;
    private double longitude;
    private String driverPhone;
    private String driverName;
    private String createObjectId;
    /**
     * Length, model and each route level come as a code and a name held in two fields. No lookup
     * ties them, so changing carLengthCode alone leaves carLengthName showing the old value.
     */
    private String carLengthCode;
    private String carLengthName;
    /**
     * Bulk is kept as text, not a number, so ordering by it compares characters:
     * "12".compareTo("9") is negative because '1' sorts before '9'. A numeric comparison needs the
     * caller to parse the value first.
     */
    private String carMaxBulk;
    private String carMaxBulkStr;
    private String carModelName;
    private String carModelCode;
    private String carNum;
    private String carPhotoPath;
    private String complete;
    private String contactName;
    private String contactPhone;
    private String descInfo;
    private String endAddrCode;
    private String endAddrName;
    private String driverIdCardFront;
    private String driverIdCardReverse;
    private String driverPhotoPath;
    /**
     * drivingLicencePath and drivingLicensePath are two distinct fields whose names differ by one
     * letter. Each has its own getter and setter, and a value written to one never appears in the
     * other.
     */
    private String drivingLicencePath;
    private String drivingLicensePath;
    private String enterpriseAddr;
    private String enterpriseId;
    private String enterpriseName;
    private String enterprisePhoto;
    /**
     * enterpriseStatus and the other int codes below (payType, positionType, msgType, msgStatus,
     * type) accept any int, negative ones included. The class defines no constants for them.
     */
    private int enterpriseStatus;
    /**
     * isPosition is an int, not a boolean, so its getter is getIsPosition and tests on it compare
     * numbers rather than true or false.
     */
    private int isPosition;
    private String invited;
    /**
     * oprTime is a long, so values above 2147483647 fit without overflow. releaseTime below is a
     * String and is not derived from it.
     */
    private long oprTime;
    private String oprUserId;
    /**
     * Start and end locations each hold four levels (province, city, area and address) as a code
     * plus a name. The class checks no consistency between levels, so a city code that does not
     * belong to the stored province is kept as given.
     */
    private String startAddrCode;
    private String startAddrName;
    private String startAreaCode;
    private String startAreaName;
    private String endAreaCode;
    private String endAreaName;
    private String startCityName;
    private String startCityCode;
    private String startProvinceName;
    private String startProvinceCode;
    private String endCityName;
    private String endCityCode;
    private String endProvinceName;
    private String endProvinceCode;
    private String carMaxWeightStr ;
    private int payType;
    private int positionType;
    private String releaseName;
    private String releaseTime;
    private String sourceCarId;
    private String msgSource;
    private int msgType;
    private int msgStatus;
    private int type;
    /**
     * me is the only boolean field. Its getter follows the JavaBeans boolean form isMe rather than
     * getMe.
     */
    private boolean me;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    /**
     * Returns the camel-case driverName field, not drivername; getDrivername reads the other one.
     */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Returns the stored latitude exactly, with no rounding or normalization, so 31.123456789
     * comes back unchanged.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getStartAddrCode() {
        return startAddrCode;
    }

    public void setStartAddrCode(String startAddrCode) {
        this.startAddrCode = startAddrCode;
    }

    public String getStartAddrName() {
        return startAddrName;
    }

    public void setStartAddrName(String startAddrName) {
        this.startAddrName = startAddrName;
    }

    public String getEndAddrCode() {
        return endAddrCode;
    }

    public void setEndAddrCode(String endAddrCode) {
        this.endAddrCode = endAddrCode;
    }

    public String getEndAddrName() {
        return endAddrName;
    }

    public void setEndAddrName(String endAddrName) {
        this.endAddrName = endAddrName;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getCreateObjectId() {
        return createObjectId;
    }

    public void setCreateObjectId(String createObjectId) {
        this.createObjectId = createObjectId;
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

    /**
     * Reads the all-lowercase drivername field, independent of getDriverName.
     */
    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getCarMaxBulk() {
        return carMaxBulk;
    }

    /**
     * Stores the text as given. No parsing occurs, so a value such as "abc" is accepted and later
     * returned by getCarMaxBulk.
     */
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

    /**
     * Returns the code only. The matching name comes from getCarModelName and is not looked up
     * from the code.
     */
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

    /**
     * Reads the Licence-spelled field. A path stored with setDrivingLicensePath is not returned
     * here.
     */
    public String getDrivingLicencePath() {
        return drivingLicencePath;
    }

    public void setDrivingLicencePath(String drivingLicencePath) {
        this.drivingLicencePath = drivingLicencePath;
    }

    /**
     * Reads the License-spelled field only.
     */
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
     * Returns the stored int unchanged. Using it in an if statement needs an explicit test such as
     * != 0, since Java does not treat an int as a boolean.
     */
    public int getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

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
     * Returns the long unchanged. Assigning it to an int variable needs an explicit cast, and that
     * cast drops the high bits.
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
     * Returns sourceCarId as stored. This class never copies carId into it or the reverse.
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

    /**
     * Like the other start-location getters, it returns the stored name without checking it
     * against startProvinceCode.
     */
    public String getStartProvinceName() {
        return startProvinceName;
    }

    public void setStartProvinceName(String startProvinceName) {
        this.startProvinceName = startProvinceName;
    }

    /**
     * Returns the raw int code. It is separate from msgType and positionType, and setting one
     * never changes another.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
