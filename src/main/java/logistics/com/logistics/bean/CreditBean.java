/*
 * Groups a credit summary: an int balance, clock-in counters, a nullable clock flag, and three
 * lists of nested records for daily tasks, goods entries with an int price, and clock rules. The
 * nested classes are non-static inner classes, so each instance is tied to an enclosing CreditBean
 * and must be created with a form such as outer.new EveryDayTask(). The list setters store the
 * caller's list reference, and the getters hand back that same reference.
 */
package logistics.com.logistics.bean;

import java.util.List;

public class CreditBean {


	public class ClockRuleList {

		public boolean isIi() {
			return ii;
		}

		public void setIi(boolean ii) {
			this.ii = ii;
		}

		/**
		 * ii starts false through its initializer, which is the value Java would give it anyway.
		 * desc is null and credit is 0 until set.
		 */
		private boolean ii = false;
		private int credit;
		private String desc;

		public void setCredit(int credit) {
			this.credit = credit;
		}

		public int getCredit() {
			return credit;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}
	}

	public class EveryDayTask {

		private String desc;


		public boolean isFinish() {
			return isFinish;
		}

		public void setFinish(boolean isFinish) {
			this.isFinish = isFinish;
		}

		private boolean isFinish;


		public String getAndroidUrl() {
			return androidUrl;
		}

		public void setAndroidUrl(String androidUrl) {
			this.androidUrl = androidUrl;
		}

		private String androidUrl;
		public boolean isReceive() {
			return isReceive;
		}

		public void setReceive(boolean isReceive) {
			this.isReceive = isReceive;
		}

		/**
		 * setReceive and setIsReceive both write this one field, and isReceive() and
		 * getIsReceive() both read it. Either pair may be used, and they always agree.
		 */
		private boolean isReceive;

		public void setTaskNo(String taskNo) {
			this.taskNo = taskNo;
		}

		public String getTaskNo() {
			return taskNo;
		}

		private String taskNo;

		public void setIsReceive(boolean isReceive) {
			this.isReceive = isReceive;
		}

		public boolean getIsReceive() {
			return isReceive;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}
	}

	public class CreditGoodsList {

		private String goodsId;
		private String goodsName;
		private String goodsPhotoPath;
		private int price;

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsPhotoPath(String goodsPhotoPath) {
			this.goodsPhotoPath = goodsPhotoPath;
		}

		public String getGoodsPhotoPath() {
			return goodsPhotoPath;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getPrice() {
			return price;
		}
	}

	private int credit;
	private int clockDaySum;
	private int clockCreditSum;
	/**
	 * clock is a Boolean object, so it can be null as well as true or false. Unboxing a null, as
	 * in if (bean.getClock()), throws NullPointerException.
	 */
	private Boolean clock;
	private List<EveryDayTask> everyDayTask;
	private List<CreditGoodsList> creditGoodsList;
	private List<ClockRuleList> clockRuleList;

	public void setClock(Boolean clock) {
		this.clock = clock;
	}

	public Boolean getClock() {
		return clock;
	}

	public void setClockCreditSum(int clockCreditSum) {
		this.clockCreditSum = clockCreditSum;
	}

	public int getClockCreditSum() {
		return clockCreditSum;
	}

	public void setClockDaySum(int clockDaySum) {
		this.clockDaySum = clockDaySum;
	}

	public int getClockDaySum() {
		return clockDaySum;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes the caller makes to that list
	 * show up through getClockRuleList.
	 */
	public void setClockRuleList(List<ClockRuleList> clockRuleList) {
		this.clockRuleList = clockRuleList;
	}

	public List<ClockRuleList> getClockRuleList() {
		return clockRuleList;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getCredit() {
		return credit;
	}

	public void setCreditGoodsList(List<CreditGoodsList> creditGoodsList) {
		this.creditGoodsList = creditGoodsList;
	}

	public List<CreditGoodsList> getCreditGoodsList() {
		return creditGoodsList;
	}

	public void setEveryDayTask(List<EveryDayTask> everyDayTask) {
		this.everyDayTask = everyDayTask;
	}

	public List<EveryDayTask> getEveryDayTask() {
		return everyDayTask;
	}
}
