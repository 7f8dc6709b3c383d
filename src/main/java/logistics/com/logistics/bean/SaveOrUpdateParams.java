/*
 * Holds the input values for a vehicle and its driver as plain Strings: the vehicle's plate,
 * model, length, capacity, the driver's identity and contact, and several image paths, plus a
 * carId. Each accessor reads or overwrites one field with no validation, so unset fields stay
 * null.
 */
package logistics.com.logistics.bean;

public class SaveOrUpdateParams {
    private String carNum;//车牌号
    private String carModelCode;//车辆型号code
    private String carModelName;//车辆型号名称
    private String carLengthCode;//车辆长度code看是什么车多少米
    private String carLengthName;//车辆长度名称
    /**
     * Capacity values are held as text, and nothing here parses or range-checks them.
     */
    private String carMaxWeight;//车辆载重
    private String carMaxBulk;//车辆体积
    /**
     * driverIdCard is separate from the two ID card image paths below; setting one does not affect
     * the others.
     */
    private String driverIdCard;//身份证号
    private String driverName;
    private String driverPhone;

    private String descInfo;//描述
    /**
     * The license and licence fields differ only by "s" versus "c". Each has its own accessor
     * pair, so calling the wrong setter leaves the intended field null.
     */
    private String drivingLicensePath;//驾驶证
    private String drivingLicencePath;//行驶证
    private String carPhotoPath;//车辆照片
    private String driverPhotoPath;//司机照片
    private String driverIdCardFront;//身份证正面
    private String driverIdCardReverse;//身份证反面
    /**
     * carId is null until setCarId is called; no other field is derived from it.
     */
    private String carId;//车辆id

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

    public String getCarMaxWeight() {
        return carMaxWeight;
    }

    public void setCarMaxWeight(String carMaxWeight) {
        this.carMaxWeight = carMaxWeight;
    }

    public String getCarMaxBulk() {
        return carMaxBulk;
    }

    public void setCarMaxBulk(String carMaxBulk) {
        this.carMaxBulk = carMaxBulk;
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

    /**
     * The value is stored without checking its length or format.
     */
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

    public String getDrivingLicencePath() {
        return drivingLicencePath;
    }

    public void setDrivingLicencePath(String drivingLicencePath) {
        this.drivingLicencePath = drivingLicencePath;
    }

    public String getCarPhotoPath() {
        return carPhotoPath;
    }

    public void setCarPhotoPath(String carPhotoPath) {
        this.carPhotoPath = carPhotoPath;
    }

    public String getDescInfo() {
        return descInfo;
    }

    /**
     * A null argument clears the description, and there is no limit on its length.
     */
    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }
}
