/*
 * Holds the same nineteen text fields as UserLogin.UserInfoBean, from status flags to IDs, names
 * and a password. Only company, guid, userID and userName have getters; the other fields can be
 * written through setters but cannot be read through this class. No constructor or copy method
 * ties it to UserInfoBean, so every field must be set one by one.
 */
package com.dortetra.steelpipe.entity;

public class User {

    /**
     * All fields are strings, including IDs and flags, so a shop ID such as "12" is compared as
     * text, not as a number.
     */
    private String chinapayStatus;
    private String clientVerification;
    private String code;
    private String company;
    private String guid;
    private String isOpen;
    private String newsLimit;
    private String parentID;
    /**
     * Kept as whatever string the setter receives; nothing here transforms it.
     */
    private String password;
    private String realName;
    private String shopCategoryID;
    private String shopGroupID;
    private String shopID;
    private String shopIsLock;
    private String shopStatus;
    private String userID;
    private String userLevel;
    private String userName;
    private String userStatus;

    public void setChinapayStatus(String chinapayStatus) {
        this.chinapayStatus = chinapayStatus;
    }

    public void setClientVerification(String clientVerification) {
        this.clientVerification = clientVerification;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Returns null until setGuid has been called.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setNewsLimit(String newsLimit) {
        this.newsLimit = newsLimit;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShopCategoryID(String shopCategoryID) {
        this.shopCategoryID = shopCategoryID;
    }

    public void setShopGroupID(String shopGroupID) {
        this.shopGroupID = shopGroupID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setShopIsLock(String shopIsLock) {
        this.shopIsLock = shopIsLock;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
