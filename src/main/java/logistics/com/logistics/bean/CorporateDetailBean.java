/*
 * Carries one of two detail replies in a single shape: an enterprise's details with its photos, or
 * a driver's details with the driver's car. Both add a list of lines. A reply fills only its own
 * group, so the other group's text fields stay null and enterpriseStatus stays 0. There is no
 * logic beyond getters and setters; the one nested type ties each line to the bean that holds it.
 */
package logistics.com.logistics.bean;

import java.util.List;

/**
 * The {@code data} of the enterprise detail reply (enterprise fields, photoList) and of the driver
 * detail reply (driver and car fields, invited "true" once invited); both carry the lines in
 * lineInfos. enterpriseStatus 2 means certified.
 */
public class CorporateDetailBean {
    private String dnid;
    private String enterpriseName;
    private String registerAddr;
    private String enterprisePhone;
    private String leaderName;
    private String leaderTele;
    /**
     * An int, unlike the text enterpriseStatus of LoginBean. When absent it reads 0, which differs
     * from the certified value 2, so a missing status counts as not certified.
     */
    private int enterpriseStatus;
    private List<String> photoList;
    /**
     * The element type here is the nested class lineInfos, not this field of the same name. That
     * class is an inner (non-static) one, so each element belongs to a CorporateDetailBean
     * instance.
     */
    private List<lineInfos> lineInfos;
    private String driverName;
    private String driverPhotoPath;
    private String driverPhone;
    private String carId;
    private String carModelName;
    private String carLengthName;
    /**
     * These are plain carMaxWeight and carMaxBulk, not the Str-suffixed names used in
     * CarsDetailBean and MyCarsBean, so each is filled only from a key with this exact spelling.
     */
    private String carMaxWeight;
    private String carMaxBulk;
    private String carPhotoPath;
    /**
     * Text, not boolean: a check must compare it with "true" as text, and an absent key leaves it
     * null rather than false.
     */
    private String invited;

    public String getDnid() {
        return dnid;
    }

    public void setDnid(String dnid) {
        this.dnid = dnid;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getRegisterAddr() {
        return registerAddr;
    }

    public void setRegisterAddr(String registerAddr) {
        this.registerAddr = registerAddr;
    }

    public String getEnterprisePhone() {
        return enterprisePhone;
    }

    public void setEnterprisePhone(String enterprisePhone) {
        this.enterprisePhone = enterprisePhone;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderTele() {
        return leaderTele;
    }

    public void setLeaderTele(String leaderTele) {
        this.leaderTele = leaderTele;
    }

    public int getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public void setEnterpriseStatus(int enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    /**
     * Returns the held list itself, so a change made through it shows in this bean.
     */
    public List<lineInfos> getLineInfos() {
        return lineInfos;
    }

    public void setLineInfos(List<lineInfos> lineInfos) {
        this.lineInfos = lineInfos;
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

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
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

    public String getCarPhotoPath() {
        return carPhotoPath;
    }

    public void setCarPhotoPath(String carPhotoPath) {
        this.carPhotoPath = carPhotoPath;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    /**
     * One line of lineInfos. An inner class, as its callers create one on a bean
     * ({@code bean.lineInfos()}); the fields are lineBean's.
     */
    public class lineInfos extends lineBean {
    }
}
