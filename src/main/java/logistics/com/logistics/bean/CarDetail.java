/*
 * Holds a car's details as mutable properties with no logic: each private field has a getter and
 * setter that pass the value through unchanged, with no validation. Several car fields share names
 * and types with Bean1, but neither class converts to or from the other, so copying between them
 * is done field by field elsewhere. The accessors are declared in a different order from the
 * fields, which changes nothing at run time.
 */
package logistics.com.logistics.bean;

public class CarDetail {

  private String carId;
  private String carLengthCode;
  private String carLengthName;
  /**
   * Bulk and weight limits are Strings, so no parsing or unit check happens here; callers that
   * compare them must parse them.
   */
  private String carMaxBulkStr;
  private String carMaxWeightStr;
  private String carModelCode;
  private String carModelName;
  private String carNum;
  /**
   * carStatus is a bare int with no named constants here; a bean never set reports 0.
   */
  private int carStatus;
  private String complete;
  private String driverName;
  private boolean alreadyApply;
  /**
   * enter is a boolean exposed through isEnter, so it defaults to false and cannot tell unset from
   * an explicit false.
   */
  private boolean enter;

  private String driverIdCard;
  private String driverPhone;
  /**
   * finishSum is a plain int that is stored as given, with no lower bound check, so a negative
   * value passes through unchanged.
   */
  private int finishSum;

  public String getCarLengthCode() {
    return carLengthCode;
  }

  public void setCarLengthCode(String carLengthCode) {
    this.carLengthCode = carLengthCode;
  }

  public String getDriverPhone() {
    return driverPhone;
  }

  public void setDriverPhone(String driverPhone) {
    this.driverPhone = driverPhone;
  }

  public String getCarMaxBulkStr() {
    return carMaxBulkStr;
  }

  public void setCarMaxBulkStr(String carMaxBulkStr) {
    this.carMaxBulkStr = carMaxBulkStr;
  }

  public String getCarLengthName() {
    return carLengthName;
  }

  public void setCarLengthName(String carLengthName) {
    this.carLengthName = carLengthName;
  }

  public String getCarModelCode() {
    return carModelCode;
  }

  public void setCarModelCode(String carModelCode) {
    this.carModelCode = carModelCode;
  }

  public boolean isAlreadyApply() {
    return alreadyApply;
  }

  public void setAlreadyApply(boolean alreadyApply) {
    this.alreadyApply = alreadyApply;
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

  public boolean isEnter() {
    return enter;
  }

  public void setEnter(boolean enter) {
    this.enter = enter;
  }

  public String getDriverIdCard() {
    return driverIdCard;
  }

  public void setDriverIdCard(String driverIdCard) {
    this.driverIdCard = driverIdCard;
  }

  public int getFinishSum() {
    return finishSum;
  }

  public void setFinishSum(int finishSum) {
    this.finishSum = finishSum;
  }

  public String getDriverName() {
    return driverName;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public String getCarMaxWeightStr() {
    return carMaxWeightStr;
  }

  public void setCarMaxWeightStr(String carMaxWeightStr) {
    this.carMaxWeightStr = carMaxWeightStr;
  }

  public String getCarNum() {
    return carNum;
  }

  public void setCarNum(String carNum) {
    this.carNum = carNum;
  }

  public String getComplete() {
    return complete;
  }

  public void setComplete(String complete) {
    this.complete = complete;
  }

  public int getCarStatus() {
    return carStatus;
  }

  public void setCarStatus(int carStatus) {
    this.carStatus = carStatus;
  }


}
