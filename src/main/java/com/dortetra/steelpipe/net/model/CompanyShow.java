/*
 * Holds a status code, a message and a list of ShopArchivesBean records. Each record is a flat set
 * of fifteen string fields about one company: name, registered location and capital, category,
 * business scope, authority, validity dates and yearly check details. Every value, including
 * dates, amounts and flag-like fields, is stored as a string exactly as set. Any parsing,
 * formatting or comparison falls to the caller, and there is no logic beyond getters and setters.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class CompanyShow {

    /**
     * Defaults to 0 if unset, and msg stays null in the same case.
     */
    private int status;
    private String msg;
    /**
     * This is a list, so a reader wanting one record must check for null and empty before taking
     * an element.
     */
    private List<ShopArchivesBean> shopArchives;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ShopArchivesBean> getShopArchives() {
        return shopArchives;
    }

    public void setShopArchives(List<ShopArchivesBean> shopArchives) {
        this.shopArchives = shopArchives;
    }

    /**
     * Static nested, so records can be built on their own; every field starts null.
     */
    public static class ShopArchivesBean {

        private String company;
        /**
         * Province, city, area and street address are separate strings, and joining them into one
         * line is left to whoever displays them.
         */
        private String registeredProvince;
        private String registeredCity;
        private String registeredArea;
        private String registeredAddress;
        /**
         * Capital is text, so any units or number formatting travel with the value, and arithmetic
         * needs a parse first.
         */
        private String registeredCapital;
        private String registeredTime;
        private String enterpriseCategory;
        private String businessScope;
        private String registrationAuthority;
        /**
         * Begin and end dates are strings with no format enforced here. Comparing them as text
         * orders them correctly only if both share a zero-padded, year-first layout.
         */
        private String beginDate;
        private String endDate;
        /**
         * Held as a string rather than a boolean, so the exact spelling of its values decides any
         * true or false reading made elsewhere.
         */
        private String isLongTerm;
        /**
         * Handled as a string in the same way as isLongTerm. yearCheckDate is kept separately and
         * is not cleared when this changes.
         */
        private String isYearCheck;
        private String yearCheckDate;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRegisteredProvince() {
            return registeredProvince;
        }

        public void setRegisteredProvince(String registeredProvince) {
            this.registeredProvince = registeredProvince;
        }

        public String getRegisteredCity() {
            return registeredCity;
        }

        public void setRegisteredCity(String registeredCity) {
            this.registeredCity = registeredCity;
        }

        public String getRegisteredArea() {
            return registeredArea;
        }

        public void setRegisteredArea(String registeredArea) {
            this.registeredArea = registeredArea;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        public String getRegisteredCapital() {
            return registeredCapital;
        }

        public void setRegisteredCapital(String registeredCapital) {
            this.registeredCapital = registeredCapital;
        }

        public String getRegisteredTime() {
            return registeredTime;
        }

        public void setRegisteredTime(String registeredTime) {
            this.registeredTime = registeredTime;
        }

        public String getEnterpriseCategory() {
            return enterpriseCategory;
        }

        public void setEnterpriseCategory(String enterpriseCategory) {
            this.enterpriseCategory = enterpriseCategory;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public void setBusinessScope(String businessScope) {
            this.businessScope = businessScope;
        }

        public String getRegistrationAuthority() {
            return registrationAuthority;
        }

        public void setRegistrationAuthority(String registrationAuthority) {
            this.registrationAuthority = registrationAuthority;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getIsLongTerm() {
            return isLongTerm;
        }

        public void setIsLongTerm(String isLongTerm) {
            this.isLongTerm = isLongTerm;
        }

        public String getIsYearCheck() {
            return isYearCheck;
        }

        public void setIsYearCheck(String isYearCheck) {
            this.isYearCheck = isYearCheck;
        }

        public String getYearCheckDate() {
            return yearCheckDate;
        }

        public void setYearCheckDate(String yearCheckDate) {
            this.yearCheckDate = yearCheckDate;
        }
    }
}
