/*
 * Holds one enterprise's registration details as private fields behind get/set pairs: identifiers,
 * name, leader contact, address, phone, itin, and the blPath, storePhotoPath and logoPath strings,
 * plus an int status. Each setter overwrites one field and each getter returns it, with no checks
 * or derived values, so calls can come in any order.
 */
package logistics.com.logistics.bean;

public class CorporateBean{

	/**
	 * dnid is an int here, whereas EnterpriseData keeps dnid as a String. Moving a value between
	 * the two beans needs an explicit conversion such as Integer.parseInt, which throws
	 * NumberFormatException on non-numeric text.
	 */
	private int dnid;
	private String enterpriseId;
	private String enterpriseName;
	private String leaderName;
	private String leaderTele;
	private String registerAddr;
	private String enterprisePhone;
	private String itin;
	private String blPath;
	private String storePhotoPath;
	private String logoPath;
	/**
	 * Any int is accepted, and the status reads 0 until set.
	 */
	private int enterpriseStatus;

	public String getBlPath() {
		return blPath;
	}

	public void setBlPath(String blPath) {
		this.blPath = blPath;
	}

	public int getDnid() {
		return dnid;
	}

	public void setDnid(int dnid) {
		this.dnid = dnid;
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

	public String getEnterprisePhone() {
		return enterprisePhone;
	}

	public void setEnterprisePhone(String enterprisePhone) {
		this.enterprisePhone = enterprisePhone;
	}

	public int getEnterpriseStatus() {
		return enterpriseStatus;
	}

	public void setEnterpriseStatus(int enterpriseStatus) {
		this.enterpriseStatus = enterpriseStatus;
	}

	public String getItin() {
		return itin;
	}

	public void setItin(String itin) {
		this.itin = itin;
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

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getRegisterAddr() {
		return registerAddr;
	}

	public void setRegisterAddr(String registerAddr) {
		this.registerAddr = registerAddr;
	}

	public String getStorePhotoPath() {
		return storePhotoPath;
	}

	public void setStorePhotoPath(String storePhotoPath) {
		this.storePhotoPath = storePhotoPath;
	}
}
