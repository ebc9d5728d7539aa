/*
 * Wraps a status int, a message and a list of myPurchaseReply entries, each stored and returned
 * unchanged.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class myPurchaseReplyResult {

	private int status;
	private String msg;
	/**
	 * The field and its element type share the name myPurchaseReply; Java keeps the two apart, and
	 * the list stays null until set.
	 */
	private List<myPurchaseReply> myPurchaseReply;
	
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<myPurchaseReply> getMyPurchaseReply() {
		return myPurchaseReply;
	}
	public void setMyPurchaseReply(List<myPurchaseReply> myPurchaseReply) {
		this.myPurchaseReply = myPurchaseReply;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
