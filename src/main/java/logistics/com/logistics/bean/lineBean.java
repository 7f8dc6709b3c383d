/*
 * Stores a route's start address code and name and its end address name, as plain strings with
 * getters and setters.
 */
package logistics.com.logistics.bean;

public class lineBean {
    /**
     * Only the start side carries a code here; the end side is known by name alone.
     */
    private String endAddrName;

    private String startAddrCode;

    private String startAddrName;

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
}
