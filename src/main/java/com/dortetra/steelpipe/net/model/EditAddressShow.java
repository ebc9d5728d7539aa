/*
 * Carries a status code and a list of delivery-address entries; every field is a plain value with
 * a getter and setter, with no validation, defaults or conversion, so whatever a caller sets is
 * read back unchanged.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class EditAddressShow {

    /**
     * Stays 0 until setStatus is called; nothing in this class interprets the value.
     */
    private int status;
    /**
     * Null until set. The getter hands back the same list object it stores, so changes made
     * through it are seen by every holder of this instance.
     */
    private List<AcceptAddressBean> acceptAddress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AcceptAddressBean> getAcceptAddress() {
        return acceptAddress;
    }

    public void setAcceptAddress(List<AcceptAddressBean> acceptAddress) {
        this.acceptAddress = acceptAddress;
    }

    /**
     * Static nested class, so entries can be built without an outer EditAddressShow instance; each
     * field holds one address attribute, all of them as strings.
     */
    public static class AcceptAddressBean {

        private String acceptName;
        private String telphone;
        private String mobile;
        private String fax;
        private String province;
        private String city;
        private String area;
        private String address;
        private String postCode;
        /**
         * Kept as text, as are shipToDate and isDefault; nothing in this class parses them into
         * numbers, dates or flags.
         */
        private String sortOrder;
        private String shipToDate;
        private String sex;
        private String isDefault;

        public String getAcceptName() {
            return acceptName;
        }

        public void setAcceptName(String acceptName) {
            this.acceptName = acceptName;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getShipToDate() {
            return shipToDate;
        }

        public void setShipToDate(String shipToDate) {
            this.shipToDate = shipToDate;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
