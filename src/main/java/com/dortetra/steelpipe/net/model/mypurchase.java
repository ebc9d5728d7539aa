/*
 * Flat record made of an int id and eight String fields, with a getter and setter for each and no
 * other logic.
 */
package com.dortetra.steelpipe.net.model;

public class mypurchase {

    /**
     * The only numeric field; it is 0 when never set.
     */
    private int id;
    private String purchaseTitle;
    /**
     * status here is a String, unlike the int status of mypurchaseResult, so the two are not
     * interchangeable.
     */
    private String status;
    /**
     * The time and day fields are plain text. No date type or format is checked, and nothing
     * enforces any ordering between beginTime and endTime.
     */
    private String beginTime;
    private String isSystem;
    private String addTime;
    private String endTime;
    private String expirationDay;
    private String deliveryDay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }

    public void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExpirationDay() {
        return expirationDay;
    }

    public void setExpirationDay(String expirationDay) {
        this.expirationDay = expirationDay;
    }

    public String getDeliveryDay() {
        return deliveryDay;
    }

    public void setDeliveryDay(String deliveryDay) {
        this.deliveryDay = deliveryDay;
    }
}
