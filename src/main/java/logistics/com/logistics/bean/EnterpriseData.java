/*
 * Holds an enterprise's registration data as private fields with get/set pairs. It covers the same
 * items as CorporateBean plus companyChopPath, oocPath and taxPath, with every field a String
 * except the int enterpriseStatus. Each setter overwrites one field and each getter returns it
 * unchanged. Nothing is validated, converted or kept in step with another field.
 */
package logistics.com.logistics.bean;

public class EnterpriseData {


	/**
	 * enterpriseId : string
	 * enterpriseName : string
	 * leaderName : string
	 * leaderTele : string
	 * registerAddr : string
	 * enterprisePhone : string
	 * itin : string
	 * blPath : string
	 * storePhotoPath : string
	 * logoPath : string
	 * dnid : string
	 */
		/**
		 * companyChopPath : string
		 * oocPath : string
		 * taxPath : string
		 */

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
		 * dnid is a String here although CorporateBean holds it as an int, so text such as "007"
		 * stays "007" here but would become 7 after Integer.parseInt.
		 */
		private String dnid;
	    private String companyChopPath;
	    private String oocPath;
		private String taxPath;
		/**
		 * The only non-String field. It reads 0 until setEnterpriseStatus is called, and any int,
		 * including negative ones, is accepted.
		 */
		private int enterpriseStatus;

		/**
		 * This getter and the other two extra path getters return the stored strings as given; no
		 * path format or existence check happens in this class.
		 */
		public String getCompanyChopPath() {
			return companyChopPath;
		}

		public void setCompanyChopPath(String companyChopPath) {
			this.companyChopPath = companyChopPath;
		}

		public String getOocPath() {
			return oocPath;
		}

		public void setOocPath(String oocPath) {
			this.oocPath = oocPath;
		}

		public String getTaxPath() {
			return taxPath;
		}

		public void setTaxPath(String taxPath) {
			this.taxPath = taxPath;
		}

	public String getBlPath() {
			return blPath;
		}

		public void setBlPath(String blPath) {
			this.blPath = blPath;
		}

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

		/**
		 * Like the other setters, it stores the reference directly, so passing null clears the
		 * field.
		 */
		public void setStorePhotoPath(String storePhotoPath) {
			this.storePhotoPath = storePhotoPath;
		}
}
