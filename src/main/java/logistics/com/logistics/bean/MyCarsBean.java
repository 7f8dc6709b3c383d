/*
 * Holds one row of the user's car listings: the car, its order fields, its route, capacity,
 * contact and driver, and how many goods applications it has. Every member is a field with a
 * getter and setter, and no value is checked or derived here. Texts stay null when the reply omits
 * them, and applyCount then reads 0.
 */
package logistics.com.logistics.bean;

/**
 * One row of the my-cars list. applyCount is the number of goods applications for the car.
 */
public class MyCarsBean {
    /**
     * Three ids sit side by side: sourceCarId, sourceGoodsId and carId. Each is filled only from
     * its own key, and nothing here keeps them consistent.
     */
    private String sourceCarId;
    private String sourceGoodsId;
    private String carId;
    /**
     * The order id, number and status are all text, so orderStatus must be compared as text, not
     * as a number.
     */
    private String orderId;
    private String orderNo;
    private String orderStatus;
    /**
     * An int, so an absent count reads 0 and a caller can use it in arithmetic without parsing. It
     * is the only number in this row.
     */
    private int applyCount;
    private String enterpriseName;
    private String enterprisePhoto;
    /**
     * The time is text, not parsed or compared here.
     */
    private String releaseTime;
    /**
     * The route ends are area codes only; this row carries no place names, unlike MyGoodsBean.
     */
    private String startAreaCode;
    private String endAreaCode;
    /**
     * Name and code pairs for model and length, plus capacity as pre-formatted text; no code is
     * checked against its name.
     */
    private String carModelName;
    private String carModelCode;
    private String carLengthName;
    private String carLengthCode;
    private String carMaxWeightStr;
    private String carMaxBulkStr;
    /**
     * Contact fields are kept as sent, with no format check on the phone.
     */
    private String contactName;
    private String contactPhone;
    private String descInfo;
    /**
     * The driver photo path is kept exactly as sent, with no host joined.
     */
    private String driverName;
    private String driverPhotoPath;

    public String getSourceCarId() {
        return sourceCarId;
    }

    public void setSourceCarId(String sourceCarId) {
        this.sourceCarId = sourceCarId;
    }

    public String getSourceGoodsId() {
        return sourceGoodsId;
    }

    public void setSourceGoodsId(String sourceGoodsId) {
        this.sourceGoodsId = sourceGoodsId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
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

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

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
}
