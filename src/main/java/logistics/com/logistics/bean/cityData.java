/*
 * Holds one route line as start and end address codes and names plus a line id, all strings passed
 * through plain getters and setters with no checks.
 */
package logistics.com.logistics.bean;

public class cityData {

    private String endAddrCode;

    private String endAddrName;

    private String startAddrCode;

    private String startAddrName;
    /**
     * The line id is kept apart from the address fields; two objects with the same addresses but
     * different ids are not merged or compared here.
     */
    private String lineId;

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

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
