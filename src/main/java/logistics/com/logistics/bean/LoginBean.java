/*
 * Carries the account and session values that a login or register reply returns, one text field
 * each with a getter and setter and no logic. An absent key leaves its field null, and calling
 * toString() on null throws. A caller must therefore make sure the reply filled a value before
 * storing it.
 */
package logistics.com.logistics.bean;

/**
 * The {@code data} of the login and register replies. Every value is kept as text, because the
 * callers only store {@code toString()} of each in SPTools.
 */
public class LoginBean {
    private String dnid;
    private String enterpriseId;
    /**
     * Text here, while CorporateDetailBean keeps enterpriseStatus as an int, so comparisons on
     * this one must use text values.
     */
    private String enterpriseStatus;
    private String loginName;
    private String loginPwd;
    private String loginTel;
    private String status;
    /**
     * Kept as sent; nothing here checks its form or expiry.
     */
    private String token;
    private String userId;
    private String userName;
    /**
     * Text rather than a number, so a caller compares it as text.
     */
    private String userType;

    public String getDnid() {
        return dnid;
    }

    public void setDnid(String dnid) {
        this.dnid = dnid;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public void setEnterpriseStatus(String enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getLoginTel() {
        return loginTel;
    }

    public void setLoginTel(String loginTel) {
        this.loginTel = loginTel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
