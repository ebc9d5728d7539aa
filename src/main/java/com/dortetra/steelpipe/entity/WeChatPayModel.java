/*
 * Holds the fields of one WeChat payment as a mutable bean. Every value except status is kept as
 * text, and each setter stores its argument unchanged, with no parsing, validation or signing.
 * Instances carry data from code that fills them, for example a JSON parser working through the
 * setters, to code that reads them back through the getters.
 */
package com.dortetra.steelpipe.entity;

public class WeChatPayModel {

    /**
     * Amount is text, so any arithmetic needs parsing first. For example, "12.50" through new
     * BigDecimal gives 12.50, while null or "" would throw there.
     */
    private String amount;
    private String appId;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String payTime;
    private String payType;
    private String payee;
    private String prepayId;
    private String serialNumber;
    private String sign;
    /**
     * A primitive int, so a model whose status was never set reads 0, and callers cannot tell a
     * missing status from a status of 0.
     */
    private int status;
    private String timeStamp;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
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

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
