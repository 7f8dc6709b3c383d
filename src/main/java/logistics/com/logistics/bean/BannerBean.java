/*
 * Holds one banner record as mutable properties with no logic of its own: each private field has a
 * getter and setter that store and return the value unchanged, with no validation, copying or
 * defaults.
 */
package logistics.com.logistics.bean;

public class BannerBean {

  private String bannerType;
  private String backgroundImagePath;
  private String bannerDesc;
  private String bannerId;
  private String bannerUrl;
  /**
   * oprTime is a primitive long and status a primitive int, so a bean that was never filled
   * reports 0 for both instead of null, while every String field starts as null until its setter
   * is called.
   */
  private long oprTime;
  private String oprUserId;
  private int status;

  public String getBannerType() {
    return bannerType;
  }

  public void setBannerType(String bannerType) {
    this.bannerType = bannerType;
  }

  public String getBackgroundImagePath() {
    return backgroundImagePath;
  }

  public void setBackgroundImagePath(String backgroundImagePath) {
    this.backgroundImagePath = backgroundImagePath;
  }

  public String getBannerDesc() {
    return bannerDesc;
  }

  public void setBannerDesc(String bannerDesc) {
    this.bannerDesc = bannerDesc;
  }

  public String getBannerId() {
    return bannerId;
  }

  public void setBannerId(String bannerId) {
    this.bannerId = bannerId;
  }

  public String getBannerUrl() {
    return bannerUrl;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public long getOprTime() {
    return oprTime;
  }

  public void setOprTime(long oprTime) {
    this.oprTime = oprTime;
  }

  public String getOprUserId() {
    return oprUserId;
  }

  public void setOprUserId(String oprUserId) {
    this.oprUserId = oprUserId;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
