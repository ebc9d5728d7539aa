/*
 * Carries a login response: a status code, a message and a list of user info entries. Each entry
 * holds nineteen text fields covering account and shop IDs, flags, names, a password and status
 * values. Unlike User, the nested entry has a getter for every field, so every value set can be
 * read back. The list is stored and returned by reference, and nothing in either class checks or
 * converts values.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class UserLogin {

    private String msg;
    /**
     * An int that reads 0 when never set; msg and userInfo stay null in that case.
     */
    private int status;
    /**
     * A list rather than a single object, so reading an entry needs both a null check and an empty
     * check; get(0) on an empty list throws IndexOutOfBoundsException.
     */
    private List<UserInfoBean> userInfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Has the same fields as User but with full getters; no method here converts between the two,
     * so moving data across means calling each setter in turn.
     */
    public static class UserInfoBean {

        /**
         * All nineteen fields default to null until their setter runs.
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
         * Stored and returned exactly as given, like every other field.
         */
        private String password;
        private String realName;
        private String shopCategoryID;
        private String shopGroupID;
        /**
         * A string here, while the list models in this package use an int shopID, so passing it to
         * them needs Integer.parseInt, which throws NumberFormatException on text such as "abc".
         */
        private String shopID;
        private String shopIsLock;
        private String shopStatus;
        /**
         * Also a string, so a value such as "007" keeps its leading zeros, which a numeric parse
         * would drop.
         */
        private String userID;
        private String userLevel;
        private String userName;
        private String userStatus;

        public String getChinapayStatus() {
            return chinapayStatus;
        }

        public void setChinapayStatus(String chinapayStatus) {
            this.chinapayStatus = chinapayStatus;
        }

        public String getClientVerification() {
            return clientVerification;
        }

        public void setClientVerification(String clientVerification) {
            this.clientVerification = clientVerification;
        }

        public String getCode() {
            return code;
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

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getNewsLimit() {
            return newsLimit;
        }

        public void setNewsLimit(String newsLimit) {
            this.newsLimit = newsLimit;
        }

        public String getParentID() {
            return parentID;
        }

        public void setParentID(String parentID) {
            this.parentID = parentID;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getShopCategoryID() {
            return shopCategoryID;
        }

        public void setShopCategoryID(String shopCategoryID) {
            this.shopCategoryID = shopCategoryID;
        }

        public String getShopGroupID() {
            return shopGroupID;
        }

        public void setShopGroupID(String shopGroupID) {
            this.shopGroupID = shopGroupID;
        }

        public String getShopID() {
            return shopID;
        }

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }

        public String getShopIsLock() {
            return shopIsLock;
        }

        public void setShopIsLock(String shopIsLock) {
            this.shopIsLock = shopIsLock;
        }

        public String getShopStatus() {
            return shopStatus;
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

        public String getUserLevel() {
            return userLevel;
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

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }
    }
}
