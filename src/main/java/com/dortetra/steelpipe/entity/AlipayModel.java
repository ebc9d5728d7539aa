/*
 * Plain holder for a payment reply: amount, order string, pay time, pay type, payee, serial number
 * and an int status.
 */
package com.dortetra.steelpipe.entity;

public class AlipayModel {

    /**
     * amount is text, not a number, so callers parse it themselves.
     */
    private String amount;
    /**
     * orderStr is kept exactly as set, with no parsing here.
     */
    private String orderStr;
    private String payTime;
    private String payType;
    private String payee;
    private String serialNumber;
    /**
     * The only field that is not a String; it reads as 0 if never set.
     */
    private int status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
