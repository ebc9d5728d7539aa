/*
 * Holds a status code and a list of registration-record rows for a business: identifiers, dates,
 * capital, location and authority. Every row field is a String and the class holds no logic, so
 * flags, dates and amounts all arrive as text and are interpreted, if at all, by callers. Unset
 * fields read as null, and the list reads as null until assigned.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

/**
 * 加工厂官方信息后台数据对接
 */

public class ComMessageModel {

    private int status;
    /**
     * Null until set; an empty list and an absent one are different states that a reader has to
     * handle.
     */
    private List<ShopArchivesBean> shopArchives;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ShopArchivesBean> getShopArchives() {
        return shopArchives;
    }

    public void setShopArchives(List<ShopArchivesBean> shopArchives) {
        this.shopArchives = shopArchives;
    }

    /**
     * One record row made of seventeen string fields, with getters and setters in matching order.
     */
    public static class ShopArchivesBean {

        /**
         * Kept as text, so any leading zeros are preserved.
         */
        private String businessNo;
        private String legalPerson;
        /**
         * beginDate and endDate are plain text; nothing checks that the end follows the start.
         */
        private String beginDate;
        private String businessScope;
        private String company;
        private String endDate;
        private String enterpriseCategory;
        /**
         * A flag stored as a String rather than a boolean, so a test must compare against the
         * exact text the source sends.
         */
        private String isLongTerm;
        /**
         * Another text flag; yearCheckDate is kept separately and is not tied to it here.
         */
        private String isYearCheck;
        private String registeredAddress;
        /**
         * Address parts are split over address, area, city and province; no combined form is
         * built.
         */
        private String registeredArea;
        /**
         * Capital as text; adding two amounts needs each one parsed first, since "50" + "30"
         * concatenates to "5030".
         */
        private String registeredCapital;
        private String registeredCity;
        private String registeredProvince;
        /**
         * Registration time is yet another string, separate from beginDate.
         */
        private String registeredTime;
        private String registrationAuthority;
        private String yearCheckDate;

        public String getBusinessNo() {
            return businessNo;
        }

        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public void setBusinessScope(String businessScope) {
            this.businessScope = businessScope;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEnterpriseCategory() {
            return enterpriseCategory;
        }

        public void setEnterpriseCategory(String enterpriseCategory) {
            this.enterpriseCategory = enterpriseCategory;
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

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        public String getRegisteredArea() {
            return registeredArea;
        }

        public void setRegisteredArea(String registeredArea) {
            this.registeredArea = registeredArea;
        }

        public String getRegisteredCapital() {
            return registeredCapital;
        }

        public void setRegisteredCapital(String registeredCapital) {
            this.registeredCapital = registeredCapital;
        }

        public String getRegisteredCity() {
            return registeredCity;
        }

        public void setRegisteredCity(String registeredCity) {
            this.registeredCity = registeredCity;
        }

        public String getRegisteredProvince() {
            return registeredProvince;
        }

        public void setRegisteredProvince(String registeredProvince) {
            this.registeredProvince = registeredProvince;
        }

        public String getRegisteredTime() {
            return registeredTime;
        }

        public void setRegisteredTime(String registeredTime) {
            this.registeredTime = registeredTime;
        }

        public String getRegistrationAuthority() {
            return registrationAuthority;
        }

        public void setRegistrationAuthority(String registrationAuthority) {
            this.registrationAuthority = registrationAuthority;
        }

        public String getYearCheckDate() {
            return yearCheckDate;
        }

        public void setYearCheckDate(String yearCheckDate) {
            this.yearCheckDate = yearCheckDate;
        }
    }
}
