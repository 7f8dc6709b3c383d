/*
 * Holds one release record as nine string fields: download file location, product id, publish
 * date, update status, description, and version id, name, number and type. Values pass through
 * setters and getters unchanged and none are parsed, so dates and version numbers stay text.
 */
package logistics.com.logistics.bean;

public class UpdateBean {
    private String fileUrl;
    private String productId;
    /**
     * The field, getter and setter all share this spelling, so renaming one means renaming all
     * three.
     */
    private String pubishDate;
    private String updateStatus;
    private String versionDesc;
    private String versionId;
    private String versionName;
    /**
     * Stored as text, so any ordering must parse it first: compared as strings, "10" sorts before
     * "9".
     */
    private String versionNo;
    private String versionType;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPubishDate() {
        return pubishDate;
    }

    public void setPubishDate(String pubishDate) {
        this.pubishDate = pubishDate;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    @Override
    public String toString() {
        // Quotes each field in single quotes, so an unset field prints as 'null'.
        return "UpdateBean{" +
                "fileUrl='" + fileUrl + '\'' +
                ", productId='" + productId + '\'' +
                ", pubishDate='" + pubishDate + '\'' +
                ", updateStatus='" + updateStatus + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                ", versionId='" + versionId + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", versionType='" + versionType + '\'' +
                '}';
    }
}
