/*
 * Holds one goods listing for its detail view: who posted it and its contact, the route as two
 * area codes, the cargo, the wanted car lengths and models, the dates, the photos and the flags.
 * It has only fields, each with a getter and setter. No value is checked, converted or derived
 * from another. The four cargo range texts start as empty text, so an absent key reads as ""
 * rather than null. Every other text starts null, and the int and boolean start at 0 and false.
 */
package logistics.com.logistics.bean;

import java.util.List;

/**
 * The {@code data} of the goods-detail reply. isPosition "0" means the goods' position is shared;
 * me is true when the listing is the user's own.
 */
public class GoodsDetailsBean {
    private String enterpriseId;
    private String enterpriseName;
    private String enterprisePhoto;
    private String enterpriseAddr;
    private String releaseName;
    private String oprUserId;
    /**
     * Only codes are held for the route, not place names; turning a code into a name is left to
     * the caller.
     */
    private String startAreaCode;
    private String endAreaCode;
    private String contactName;
    private String contactPhone;
    /**
     * Freight comes as pre-formatted text. There is no raw amount beside it here, unlike
     * MyGoodsBean, which carries both carriage and carriageStr.
     */
    private String carriageStr;
    private String cargoTypeName;
    /**
     * These four start as "" rather than null, so an absent key still allows equals("") or
     * length() without a null check. A key sent with a value replaces the default.
     */
    private String cargoBulkMinStr = "";
    private String cargoBulkMaxStr = "";
    private String cargoWeightMinStr = "";
    private String cargoWeightMaxStr = "";
    /**
     * Each of these plural names is one text, kept as sent with no splitting here.
     */
    private String carLengthNames;
    private String carModelNames;
    /**
     * Dates arrive as formatted text and are never parsed here, so no time zone or format rule is
     * applied.
     */
    private String needTruckDateStr;
    private String needAogDateStr;
    private String descInfo;
    /**
     * Text, tested against "0"; an absent key leaves null, which equals no value.
     */
    private String isPosition;
    /**
     * An int flag, unlike the text isPosition; when absent it reads 0.
     */
    private int isTailAfter;
    /**
     * Null when the reply has no photos key, so a caller must check for null before iterating.
     */
    private List<String> goodsPhotos;
    /**
     * False when absent; the getter is isMe(), the boolean bean form.
     */
    private boolean me;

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

    public String getOprUserId() {
        return oprUserId;
    }

    public void setOprUserId(String oprUserId) {
        this.oprUserId = oprUserId;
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

    public String getCarriageStr() {
        return carriageStr;
    }

    public void setCarriageStr(String carriageStr) {
        this.carriageStr = carriageStr;
    }

    public String getCargoTypeName() {
        return cargoTypeName;
    }

    public void setCargoTypeName(String cargoTypeName) {
        this.cargoTypeName = cargoTypeName;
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

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(String isPosition) {
        this.isPosition = isPosition;
    }

    public int getIsTailAfter() {
        return isTailAfter;
    }

    public void setIsTailAfter(int isTailAfter) {
        this.isTailAfter = isTailAfter;
    }

    public List<String> getGoodsPhotos() {
        return goodsPhotos;
    }

    public void setGoodsPhotos(List<String> goodsPhotos) {
        this.goodsPhotos = goodsPhotos;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
