/*
 * Holds one car listing as read from a server reply: the car, its driver, the enterprise that
 * posted it and that listing's contact. The class has only fields, each with a getter and setter.
 * No value is checked, converted or derived from another. Every text field is kept exactly as sent
 * and stays null when the reply leaves its key out, while me then stays false.
 */
package logistics.com.logistics.bean;

/**
 * The {@code data} of the car-detail reply and of the car info reply. latitude and longitude are
 * text, compared with "0" and turned into doubles by the callers.
 */
public class CarsDetailBean {
    /**
     * The car's id as text; no numeric parse is done here, so any format the reply sends is kept
     * as is.
     */
    private String carId;
    private String enterpriseId;
    private String enterpriseName;
    private String enterprisePhoto;
    private String enterpriseAddr;
    private String releaseName;
    private String msgSource;
    /**
     * Text, not a number, and null when the key is absent. A caller that turns it into a double
     * must first rule out null and empty text, as Double.parseDouble throws on both.
     */
    private String latitude;
    /**
     * Same rules as latitude. The two are separate fields, so a reply carrying only one of them
     * leaves the other null.
     */
    private String longitude;
    private String contactName;
    private String contactPhone;
    /**
     * Driver name, id card and phone are separate texts; none is checked or formatted here.
     */
    private String driverName;
    private String driverIdCard;
    private String driverPhone;
    private String carNum;
    private String carModelName;
    /**
     * Each name and code pair is kept side by side and never cross-checked, so a reply can carry
     * one without the other.
     */
    private String carModelCode;
    private String carLengthName;
    private String carLengthCode;
    /**
     * Capacity arrives as pre-formatted text, so this bean does no unit or number handling; to
     * compute with it a caller must parse it.
     */
    private String carMaxWeightStr;
    private String carMaxBulkStr;
    private String descInfo;
    /**
     * Image paths are kept exactly as sent; no host is joined here.
     */
    private String carPhotoPath;
    private String driverPhotoPath;
    private String driverIdCardFront;
    private String driverIdCardReverse;
    private String drivingLicensePath;
    /**
     * This field is separate from drivingLicensePath above. Each is filled only from the reply key
     * spelled as its own name, so the two can differ and either can be null.
     */
    private String drivingLicencePath;
    /**
     * A primitive, so it reads false whenever the reply omits it. Its getter is isMe() rather than
     * getMe(), the JavaBean form for a boolean.
     */
    private boolean me;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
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

    public String getEnterpriseAddr() {
        return enterpriseAddr;
    }

    public void setEnterpriseAddr(String enterpriseAddr) {
        this.enterpriseAddr = enterpriseAddr;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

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

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public String getCarLengthName() {
        return carLengthName;
    }

    public void setCarLengthName(String carLengthName) {
        this.carLengthName = carLengthName;
    }

    public String getCarLengthCode() {
        return carLengthCode;
    }

    public void setCarLengthCode(String carLengthCode) {
        this.carLengthCode = carLengthCode;
    }

    public String getCarMaxWeightStr() {
        return carMaxWeightStr;
    }

    public void setCarMaxWeightStr(String carMaxWeightStr) {
        this.carMaxWeightStr = carMaxWeightStr;
    }

    public String getCarMaxBulkStr() {
        return carMaxBulkStr;
    }

    public void setCarMaxBulkStr(String carMaxBulkStr) {
        this.carMaxBulkStr = carMaxBulkStr;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getCarPhotoPath() {
        return carPhotoPath;
    }

    public void setCarPhotoPath(String carPhotoPath) {
        this.carPhotoPath = carPhotoPath;
    }

    public String getDriverPhotoPath() {
        return driverPhotoPath;
    }

    public void setDriverPhotoPath(String driverPhotoPath) {
        this.driverPhotoPath = driverPhotoPath;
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

    public String getDrivingLicensePath() {
        return drivingLicensePath;
    }

    public void setDrivingLicensePath(String drivingLicensePath) {
        this.drivingLicensePath = drivingLicensePath;
    }

    public String getDrivingLicencePath() {
        return drivingLicencePath;
    }

    public void setDrivingLicencePath(String drivingLicencePath) {
        this.drivingLicencePath = drivingLicencePath;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
