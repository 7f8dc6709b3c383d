package logistics.com.logistics.bean;

/**
 * A push message's payload, also kept as a row of FinalDb (columns = fields, id the key).
 * type "1".."11" is the message kind, lineCode is "startCode-endCode", isRead "0" or "1".
 */
public class MyMsgReceiverBean {
    private int id;
    private String type;
    private String status;
    private String sourceId;
    private String lineCode;
    private String isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
