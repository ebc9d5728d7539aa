/*
 * Holds one requested product line as plain mutable properties: nine text values and one integer
 * lyid, each read and written through its own getter and setter with no checks or conversion.
 */
package com.dortetra.steelpipe.net.model;

public class Askbuyproduct {

	private String name;
	private String unit; 
	private String caizhi;  
	private String guige; 
	private String biaozhun;  
	/**
	 * amount and singleWeight are kept as text, so any arithmetic on them needs the caller to
	 * parse them first.
	 */
	private String amount;
	private String jhd; 
	private String scgy; 
	private String singleWeight; 
	private int lyid;
	/**
	 * Leaves every String property null and lyid at 0 until the setters are called.
	 */
	public Askbuyproduct() {
	}
	
	/**
	 * Sets only lyid, through setLyid rather than a direct assignment; every String property stays
	 * null.
	 */
	public Askbuyproduct(int lyid) {
		this.setLyid(lyid);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getCaizhi() {
		return caizhi;
	}
	public void setCaizhi(String caizhi) {
		this.caizhi = caizhi;
	}
	public String getGuige() {
		return guige;
	}
	public void setGuige(String guige) {
		this.guige = guige;
	}
	public String getBiaozhun() {
		return biaozhun;
	}
	public void setBiaozhun(String biaozhun) {
		this.biaozhun = biaozhun;
	}
	public String getJhd() {
		return jhd;
	}
	public void setJhd(String jhd) {
		this.jhd = jhd;
	}
	public String getScgy() {
		return scgy;
	}
	public void setScgy(String scgy) {
		this.scgy = scgy;
	}
	public int getLyid() {
		return lyid;
	}
	public void setLyid(int lyid) {
		this.lyid = lyid;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getSingleWeight() {
		return singleWeight;
	}
	public void setSingleWeight(String singleWeight) {
		this.singleWeight = singleWeight;
	}
	
}
