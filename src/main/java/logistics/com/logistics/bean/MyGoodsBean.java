/*
 * Gives one row shape to several lists, so it joins goods fields, car fields, order fields and
 * publisher fields. A given list fills only the keys its reply sends. Other fields stay null,
 * isTailAfter stays 0 and the four cargo range texts stay "". There is no logic beyond getters and
 * setters, and no value is derived from another.
 */
package logistics.com.logistics.bean;

/**
 * One row of the my-goods list and of the apply lists (goods or car side, msgSource "1" enterprise,
 * "2" driver). The four range texts start empty, as the callers call equals("") on them.
 */
public class MyGoodsBean {
    /**
     * Goods, car and order ids sit side by side. Each comes from its own key, so on one row some
     * can be null while others are set.
     */
    private String sourceGoodsId;
    private String sourceCarId;
    private String orderId;
    /**
     * orderStatus is text, so states are compared as text rather than as numbers.
     */
    private String orderStatus;
    /**
     * isTailAfter is an int and isPosition is text, the same split as in GoodsDetailsBean, so a
     * check on one cannot be written the same way as on the other.
     */
    private int isTailAfter;
    private String isPosition;
    /**
     * Text, so "1" and "2" must be compared as text. It is null when a list's reply does not send
     * it.
     */
    private String msgSource;
    private String name;
    /**
     * The start address is split into province, city, area name, area code and detail, and the end
     * address mirrors it. Nothing joins them into one text, so a caller builds any full address
     * itself.
     */
    private String startProvinceName;
    private String startCityName;
    private String startAreaName;
    private String startAreaCode;
    private String startDetailAddr;
    private String endProvinceName;
    private String endCityName;
    private String endAreaName;
    private String endAreaCode;
    private String endDetailAddr;
    /**
     * Cargo carries both a single volume and weight text and the min/max range texts. Each is
     * filled from its own key, so a row may have one form, both or neither.
     */
    private String cargoTypeName;
    private String cargoBulkStr;
    private String cargoWeightStr;
    /**
     * Unlike cargoBulkStr and cargoWeightStr just above, which stay null when absent, these keep
     * "" until a reply sets them.
     */
    private String cargoBulkMinStr = "";
    private String cargoBulkMaxStr = "";
    private String cargoWeightMinStr = "";
    private String cargoWeightMaxStr = "";
    /**
     * The plural carModelNames and carLengthNames sit next to the singular carModelName and
     * carLengthName. Each pair is filled from its own keys, so a row can have the plural pair, the
     * singular pair or both.
     */
    private String carModelNames;
    private String carLengthNames;
    private String carModelName;
    private String carLengthName;
    /**
     * Car capacity is pre-formatted text, separate from the cargo figures above; there is no unit
     * handling here.
     */
    private String carMaxBulkStr;
    private String carMaxWeightStr;
    /**
     * Both a raw carriage text and a formatted carriageStr are held. Neither is derived from the
     * other here, so they differ whenever the reply sends them so.
     */
    private String carriage;
    private String carriageStr;
    /**
     * Dates are formatted text, never parsed here.
     */
    private String needTruckDateStr;
    private String needAogDateStr;
    /**
     * Contact fields are kept as sent, with no format check on the phone.
     */
    private String contactName;
    private String contactPhone;
    /**
     * Publisher fields: the enterprise name and photo, the driver photo path, the release name and
     * the release time. Image paths are kept as sent, with no host joined.
     */
    private String enterpriseName;
    private String enterprisePhoto;
    private String driverPhotoPath;
    private String releaseName;
    /**
     * The release time is text, not parsed or ordered here; sorting a list by it needs the caller
     * to parse it.
     */
    private String releaseTime;

    public String getSourceGoodsId() {
        return sourceGoodsId;
    }

    public void setSourceGoodsId(String sourceGoodsId) {
        this.sourceGoodsId = sourceGoodsId;
    }

    public String getSourceCarId() {
        return sourceCarId;
    }

    public void setSourceCarId(String sourceCarId) {
        this.sourceCarId = sourceCarId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Getter of an int, so it never returns null; an absent key gives 0.
     */
    public int getIsTailAfter() {
        return isTailAfter;
    }

    public void setIsTailAfter(int isTailAfter) {
        this.isTailAfter = isTailAfter;
    }

    public String getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(String isPosition) {
        this.isPosition = isPosition;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getStartProvinceName() {
        return startProvinceName;
    }

    public void setStartProvinceName(String startProvinceName) {
        this.startProvinceName = startProvinceName;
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

    public String getStartAreaCode() {
        return startAreaCode;
    }

    public void setStartAreaCode(String startAreaCode) {
        this.startAreaCode = startAreaCode;
    }

    public String getStartDetailAddr() {
        return startDetailAddr;
    }

    public void setStartDetailAddr(String startDetailAddr) {
        this.startDetailAddr = startDetailAddr;
    }

    public String getEndProvinceName() {
        return endProvinceName;
    }

    public void setEndProvinceName(String endProvinceName) {
        this.endProvinceName = endProvinceName;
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

    public String getEndAreaCode() {
        return endAreaCode;
    }

    public void setEndAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
    }

    public String getEndDetailAddr() {
        return endDetailAddr;
    }

    public void setEndDetailAddr(String endDetailAddr) {
        this.endDetailAddr = endDetailAddr;
    }

    public String getCargoTypeName() {
        return cargoTypeName;
    }

    public void setCargoTypeName(String cargoTypeName) {
        this.cargoTypeName = cargoTypeName;
    }

    public String getCargoBulkStr() {
        return cargoBulkStr;
    }

    public void setCargoBulkStr(String cargoBulkStr) {
        this.cargoBulkStr = cargoBulkStr;
    }

    public String getCargoWeightStr() {
        return cargoWeightStr;
    }

    public void setCargoWeightStr(String cargoWeightStr) {
        this.cargoWeightStr = cargoWeightStr;
    }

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

    public String getCarModelNames() {
        return carModelNames;
    }

    public void setCarModelNames(String carModelNames) {
        this.carModelNames = carModelNames;
    }

    public String getCarLengthNames() {
        return carLengthNames;
    }

    public void setCarLengthNames(String carLengthNames) {
        this.carLengthNames = carLengthNames;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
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
     * Returns the raw carriage text, not the formatted carriageStr.
     */
    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public String getCarriageStr() {
        return carriageStr;
    }

    public void setCarriageStr(String carriageStr) {
        this.carriageStr = carriageStr;
    }

    public String getNeedTruckDateStr() {
        return needTruckDateStr;
    }

    public void setNeedTruckDateStr(String needTruckDateStr) {
        this.needTruckDateStr = needTruckDateStr;
    }

    public String getNeedAogDateStr() {
        return needAogDateStr;
    }

    public void setNeedAogDateStr(String needAogDateStr) {
        this.needAogDateStr = needAogDateStr;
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

    public String getDriverPhotoPath() {
        return driverPhotoPath;
    }

    public void setDriverPhotoPath(String driverPhotoPath) {
        this.driverPhotoPath = driverPhotoPath;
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
}
