/*
 * Carries a wide, flat set of mutable properties with no behaviour of its own: each private field
 * has a getter and setter that pass the value through unchanged, so any consistency between
 * related fields is left to whatever code fills the bean. Many fields come in parallel groups:
 * singular car length and model codes and names beside plural String variants, matching start and
 * end groups of province, city, area and detail fields, and numeric dates beside String forms. No
 * setter derives one field from another. Only the four cargo range fields start as empty strings;
 * every other reference field starts as null and every primitive as zero or false.
 */
package logistics.com.logistics.bean;

public class Bean1 {

  private String carId;
  private String carLengthCode;
  private String carLengthName;
  /**
   * The car's bulk and weight limits are held only as Strings, so no number parsing or unit
   * handling happens here; a caller comparing them with cargo values must parse them itself.
   */
  private String carMaxBulkStr;
  private String carMaxWeightStr;
  private String carModelCode;
  private String carModelName;
  private String carNum;
  /**
   * carriage is an int while carriageStr further down is a separate String; neither setter updates
   * the other, so a caller that reads both must set both.
   */
  private int carriage;
  private String complete;
  /**
   * sourceCarId is kept apart from carId; nothing in this class links the two, and setting one
   * leaves the other as it was.
   */
  private String sourceCarId;
  private String driverName;
  private String driverPhotoPath;
  /**
   * Boolean fields here use the isX getter form (isAlreadyApply, isMe), which JavaBeans
   * introspection reads as the properties alreadyApply and me; because the default is false, an
   * unset flag cannot be told apart from an explicit false.
   */
  private boolean alreadyApply;

  /**
   * applyTime and releaseTime are Strings, unlike oprTime, needAogDate and needTruckDate which are
   * longs, so their format is whatever the caller stores and no parsing or ordering check happens
   * here.
   */
  private String applyTime;
  /**
   * The plural code and name fields are single Strings, not lists; any splitting into separate
   * entries happens outside this bean, and they are not tied to the singular carLengthCode or
   * carModelCode held above.
   */
  private String carLengthCodes;
  private String carLengthNames;
  private String carModelCodes;
  private String carModelNames;
  /**
   * cargoBulkStr and cargoWeightStr live apart from the min and max range fields at the bottom;
   * setting the ranges does not rebuild these strings, nor the reverse.
   */
  private String cargoBulkStr;
  private String cargoTypeCode;
  private String cargoTypeName;
  private String cargoWeightStr;
  private String carriageStr;
  private String contactName;
  private String contactPhone;
  private String descInfo;
  /**
   * Each end location is split into province, city and area code and name pairs plus a detail
   * address and detail position; the bean does not check that a code matches its name or that a
   * city lies in its province.
   */
  private String endAreaCode;
  private String endAreaName;
  private String endCityCode;
  private String endCityName;
  private String endDetailAddr;
  private String endDetailPosition;
  private String endProvinceCode;
  private String endProvinceName;
  private String enterpriseAddr;
  private String enterpriseId;
  private String enterpriseName;
  private String enterprisePhoto;
  /**
   * enterpriseStatus, msgStatus, msgType, payType, positionType and type are bare ints with no
   * named constants in this class; a bean never set reports 0 for each, so 0 can mean either an
   * unset field or a value the producer chose.
   */
  private int enterpriseStatus;
  /**
   * isPosition is an int, not a boolean, so its accessor is getIsPosition rather than isIsPosition
   * or isPosition, and the bean property name comes out as isPosition.
   */
  private int isPosition;
  private boolean me;
  private int msgStatus;
  private int msgType;
  /**
   * needAogDate and needTruckDate each have a String twin (needAogDateStr, needTruckDateStr); the
   * setters never convert between the forms, so the long can be 0 while the String is filled, or
   * the reverse.
   */
  private long needAogDate;
  private String needAogDateStr;
  private long needTruckDate;
  private String needTruckDateStr;
  private long oprTime;
  private String oprUserId;
  private int payType;
  private int positionType;
  private String releaseName;
  private String releaseTime;
  private String sourceGoodsId;
  /**
   * The start group mirrors the end group field for field, with the same absence of checks between
   * codes, names, detail address and detail position.
   */
  private String startAreaCode;
  private String startAreaName;
  private String startCityCode;
  private String startCityName;
  private String startDetailAddr;
  private String startDetailPosition;
  private String startProvinceCode;
  private String startProvinceName;
  private int type;

  /**
   * Unlike every other reference field, these four start as empty strings, so their getters return
   * "" rather than null when nothing was set; a setter can still replace that default with null.
   */
  private String cargoBulkMax = "";
  private String cargoBulkMin = "";
  private String cargoWeightMax = "";
  private String cargoWeightMin = "";


  public String getCargoBulkMax() {
    return cargoBulkMax;
  }

  /**
   * Stores the value as given; passing null here replaces the empty-string default, so a reader
   * that relied on a non-null result must then handle null again.
   */
  public void setCargoBulkMax(String cargoBulkMax) {
    this.cargoBulkMax = cargoBulkMax;
  }

  public String getCargoBulkMin() {
    return cargoBulkMin;
  }

  public void setCargoBulkMin(String cargoBulkMin) {
    this.cargoBulkMin = cargoBulkMin;
  }

  public String getCargoWeightMax() {
    return cargoWeightMax;
  }

  public void setCargoWeightMax(String cargoWeightMax) {
    this.cargoWeightMax = cargoWeightMax;
  }

  public String getCargoWeightMin() {
    return cargoWeightMin;
  }

  public void setCargoWeightMin(String cargoWeightMin) {
    this.cargoWeightMin = cargoWeightMin;
  }

  /**
   * Returns only the stored String form; it is never computed from needTruckDate, so it stays null
   * until its own setter runs even when the long has been set.
   */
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

  public String getCarId() {
    return carId;
  }

  public void setCarId(String carId) {
    this.carId = carId;
  }

  public String getCarLengthCode() {
    return carLengthCode;
  }

  public void setCarLengthCode(String carLengthCode) {
    this.carLengthCode = carLengthCode;
  }

  public String getCarLengthName() {
    return carLengthName;
  }

  public void setCarLengthName(String carLengthName) {
    this.carLengthName = carLengthName;
  }

  public String getCarMaxBulkStr() {
    return carMaxBulkStr;
  }

  public void setCarMaxBulkStr(String carMaxBulkStr) {
    this.carMaxBulkStr = carMaxBulkStr;
  }

  public String getCarMaxWeightStr() {
    return carMaxWeightStr;
  }

  public void setCarMaxWeightStr(String carMaxWeightStr) {
    this.carMaxWeightStr = carMaxWeightStr;
  }

  public String getCarModelCode() {
    return carModelCode;
  }

  public void setCarModelCode(String carModelCode) {
    this.carModelCode = carModelCode;
  }

  public String getCarModelName() {
    return carModelName;
  }

  public void setCarModelName(String carModelName) {
    this.carModelName = carModelName;
  }

  public String getCarNum() {
    return carNum;
  }

  public void setCarNum(String carNum) {
    this.carNum = carNum;
  }

  /**
   * Returns 0 for a bean that never had carriage set, because a primitive int has no null.
   */
  public int getCarriage() {
    return carriage;
  }

  public void setCarriage(int carriage) {
    this.carriage = carriage;
  }

  public String getComplete() {
    return complete;
  }

  public void setComplete(String complete) {
    this.complete = complete;
  }

  public String getSourceCarId() {
    return sourceCarId;
  }

  public void setSourceCarId(String sourceCarId) {
    this.sourceCarId = sourceCarId;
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

  /**
   * Follows the JavaBeans boolean form, so the property is exposed as alreadyApply rather than
   * isAlreadyApply.
   */
  public boolean isAlreadyApply() {
    return alreadyApply;
  }

  public void setAlreadyApply(boolean alreadyApply) {
    this.alreadyApply = alreadyApply;
  }

  public String getApplyTime() {
    return applyTime;
  }

  public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
  }

  public String getCarLengthCodes() {
    return carLengthCodes;
  }

  public void setCarLengthCodes(String carLengthCodes) {
    this.carLengthCodes = carLengthCodes;
  }

  public String getCarLengthNames() {
    return carLengthNames;
  }

  public void setCarLengthNames(String carLengthNames) {
    this.carLengthNames = carLengthNames;
  }

  public String getCarModelCodes() {
    return carModelCodes;
  }

  public void setCarModelCodes(String carModelCodes) {
    this.carModelCodes = carModelCodes;
  }

  public String getCarModelNames() {
    return carModelNames;
  }

  public void setCarModelNames(String carModelNames) {
    this.carModelNames = carModelNames;
  }

  public String getCargoBulkStr() {
    return cargoBulkStr;
  }

  public void setCargoBulkStr(String cargoBulkStr) {
    this.cargoBulkStr = cargoBulkStr;
  }

  public String getCargoTypeCode() {
    return cargoTypeCode;
  }

  public void setCargoTypeCode(String cargoTypeCode) {
    this.cargoTypeCode = cargoTypeCode;
  }

  public String getCargoTypeName() {
    return cargoTypeName;
  }

  public void setCargoTypeName(String cargoTypeName) {
    this.cargoTypeName = cargoTypeName;
  }

  public String getCargoWeightStr() {
    return cargoWeightStr;
  }

  public void setCargoWeightStr(String cargoWeightStr) {
    this.cargoWeightStr = cargoWeightStr;
  }

  public String getCarriageStr() {
    return carriageStr;
  }

  public void setCarriageStr(String carriageStr) {
    this.carriageStr = carriageStr;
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

  public String getDescInfo() {
    return descInfo;
  }

  public void setDescInfo(String descInfo) {
    this.descInfo = descInfo;
  }

  public String getEndAreaCode() {
    return endAreaCode;
  }

  public void setEndAreaCode(String endAreaCode) {
    this.endAreaCode = endAreaCode;
  }

  public String getEndAreaName() {
    return endAreaName;
  }

  public void setEndAreaName(String endAreaName) {
    this.endAreaName = endAreaName;
  }

  public String getEndCityCode() {
    return endCityCode;
  }

  public void setEndCityCode(String endCityCode) {
    this.endCityCode = endCityCode;
  }

  public String getEndCityName() {
    return endCityName;
  }

  public void setEndCityName(String endCityName) {
    this.endCityName = endCityName;
  }

  public String getEndDetailAddr() {
    return endDetailAddr;
  }

  public void setEndDetailAddr(String endDetailAddr) {
    this.endDetailAddr = endDetailAddr;
  }

  public String getEndDetailPosition() {
    return endDetailPosition;
  }

  public void setEndDetailPosition(String endDetailPosition) {
    this.endDetailPosition = endDetailPosition;
  }

  public String getEndProvinceCode() {
    return endProvinceCode;
  }

  public void setEndProvinceCode(String endProvinceCode) {
    this.endProvinceCode = endProvinceCode;
  }

  public String getEndProvinceName() {
    return endProvinceName;
  }

  public void setEndProvinceName(String endProvinceName) {
    this.endProvinceName = endProvinceName;
  }

  public String getEnterpriseAddr() {
    return enterpriseAddr;
  }

  public void setEnterpriseAddr(String enterpriseAddr) {
    this.enterpriseAddr = enterpriseAddr;
  }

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

  public int getEnterpriseStatus() {
    return enterpriseStatus;
  }

  public void setEnterpriseStatus(int enterpriseStatus) {
    this.enterpriseStatus = enterpriseStatus;
  }

  /**
   * Named with get rather than is because the field is an int; renaming it to isIsPosition or
   * changing the field to boolean would change the property name seen by bean introspection.
   */
  public int getIsPosition() {
    return isPosition;
  }

  public void setIsPosition(int isPosition) {
    this.isPosition = isPosition;
  }

  public boolean isMe() {
    return me;
  }

  public void setMe(boolean me) {
    this.me = me;
  }

  public int getMsgStatus() {
    return msgStatus;
  }

  public void setMsgStatus(int msgStatus) {
    this.msgStatus = msgStatus;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  /**
   * Returns 0 when the field was never set, since a primitive long has no null, so 0 cannot tell
   * an unset date from a stored value of 0.
   */
  public long getNeedAogDate() {
    return needAogDate;
  }

  public void setNeedAogDate(long needAogDate) {
    this.needAogDate = needAogDate;
  }

  public long getNeedTruckDate() {
    return needTruckDate;
  }

  public void setNeedTruckDate(long needTruckDate) {
    this.needTruckDate = needTruckDate;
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

  public int getPayType() {
    return payType;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public int getPositionType() {
    return positionType;
  }

  public void setPositionType(int positionType) {
    this.positionType = positionType;
  }

  public String getReleaseName() {
    return releaseName;
  }

  public void setReleaseName(String releaseName) {
    this.releaseName = releaseName;
  }

  public String getReleaseTime() {
    return releaseTime;
  }

  public void setReleaseTime(String releaseTime) {
    this.releaseTime = releaseTime;
  }

  public String getSourceGoodsId() {
    return sourceGoodsId;
  }

  public void setSourceGoodsId(String sourceGoodsId) {
    this.sourceGoodsId = sourceGoodsId;
  }

  public String getStartAreaCode() {
    return startAreaCode;
  }

  public void setStartAreaCode(String startAreaCode) {
    this.startAreaCode = startAreaCode;
  }

  public String getStartAreaName() {
    return startAreaName;
  }

  public void setStartAreaName(String startAreaName) {
    this.startAreaName = startAreaName;
  }

  public String getStartCityCode() {
    return startCityCode;
  }

  public void setStartCityCode(String startCityCode) {
    this.startCityCode = startCityCode;
  }

  public String getStartCityName() {
    return startCityName;
  }

  public void setStartCityName(String startCityName) {
    this.startCityName = startCityName;
  }

  public String getStartDetailAddr() {
    return startDetailAddr;
  }

  public void setStartDetailAddr(String startDetailAddr) {
    this.startDetailAddr = startDetailAddr;
  }

  public String getStartDetailPosition() {
    return startDetailPosition;
  }

  public void setStartDetailPosition(String startDetailPosition) {
    this.startDetailPosition = startDetailPosition;
  }

  public String getStartProvinceCode() {
    return startProvinceCode;
  }

  public void setStartProvinceCode(String startProvinceCode) {
    this.startProvinceCode = startProvinceCode;
  }

  public String getStartProvinceName() {
    return startProvinceName;
  }

  public void setStartProvinceName(String startProvinceName) {
    this.startProvinceName = startProvinceName;
  }

  /**
   * type is a plain int with no range check; any value a caller passes to setType is stored and
   * returned as is.
   */
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
