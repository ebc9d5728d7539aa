/*
 * Holds six text properties describing a purchase request record, each behind a plain getter and
 * setter with no checks, so every one reads null until set.
 */
package com.dortetra.steelpipe.net.model;

public class myreply {
	private String prepareDay; //最大备货天数
	private String endTime; //询价有效期
	private String isPass; //审核状态
	private String addTime; //添加时间
	/**
	 * id and prepareDay are text rather than numbers, so matching or comparing them numerically
	 * needs parsing.
	 */
	private String id;      //求购id
	private String purchaseTitle;//求购标题

	public String getPurchaseTitle() {
		return purchaseTitle;
	}

	public void setPurchaseTitle(String purchaseTitle) {
		this.purchaseTitle = purchaseTitle;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrepareDay() {
		return prepareDay;
	}

	public void setPrepareDay(String prepareDay) {
		this.prepareDay = prepareDay;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
