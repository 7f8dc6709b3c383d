/*
 * Carries a notification flag and a list of special-line route records, each record a set of
 * string fields: start and end address codes and names, operator time and user, line id, type,
 * status, owner user and read flag. Callers fill the bean through setters and read it through
 * getters. Nothing is validated, converted or copied, so each value comes back exactly as stored,
 * and is null until set. SpecialLines is a non-static inner class, so each record needs an
 * enclosing SpecialLineBean instance to be created.
 */
package logistics.com.logistics.bean;

import java.util.ArrayList;

public class SpecialLineBean {
    /**
     * Kept as a String, not a boolean, so callers compare text values; it is null until
     * setIsNotify runs.
     */
    private String isNotify;
    /**
     * Null until setList is called; the bean stores the caller's list reference, so later changes
     * to that list show through here.
     */
    private ArrayList<SpecialLines> list;

    public String getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(String isNotify) {
        this.isNotify = isNotify;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean.
     */
    public ArrayList<SpecialLines> getList() {
        return list;
    }

    public void setList(ArrayList<SpecialLines> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is printed through ArrayList.toString, which calls each SpecialLines.toString,
        // so one call prints every record nested inside; a null list prints as null.
        return "SpecialLineBean{" +
                "isNotify='" + isNotify + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Being non-static, it is built from outside as outer.new SpecialLines(), and each instance
     * keeps a hidden reference to that outer bean.
     */
    public class SpecialLines {
        private String endAddrCode;
        private String endAddrName;
        private String oprTime;
        private String oprUserId;
        private String specialLineId;
        private String specialLineType;
        private String startAddrCode;
        private String startAddrName;
        private String status;
        private String userId;
        private String isRead;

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

        public String getOprTime() {
            return oprTime;
        }

        public void setOprTime(String oprTime) {
            this.oprTime = oprTime;
        }

        public String getOprUserId() {
            return oprUserId;
        }

        public void setOprUserId(String oprUserId) {
            this.oprUserId = oprUserId;
        }

        public String getSpecialLineId() {
            return specialLineId;
        }

        public void setSpecialLineId(String specialLineId) {
            this.specialLineId = specialLineId;
        }

        public String getSpecialLineType() {
            return specialLineType;
        }

        public void setSpecialLineType(String specialLineType) {
            this.specialLineType = specialLineType;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        @Override
        public String toString() {
            // Each field is wrapped in single quotes, so an unset field prints as 'null' and an
            // empty one as ''.
            return "SpecialLines{" +
                    "endAddrCode='" + endAddrCode + '\'' +
                    ", endAddrName='" + endAddrName + '\'' +
                    ", oprTime='" + oprTime + '\'' +
                    ", oprUserId='" + oprUserId + '\'' +
                    ", specialLineId='" + specialLineId + '\'' +
                    ", specialLineType='" + specialLineType + '\'' +
                    ", startAddrCode='" + startAddrCode + '\'' +
                    ", startAddrName='" + startAddrName + '\'' +
                    ", status='" + status + '\'' +
                    ", userId='" + userId + '\'' +
                    ", isRead='" + isRead + '\'' +
                    '}';
        }
    }
}
