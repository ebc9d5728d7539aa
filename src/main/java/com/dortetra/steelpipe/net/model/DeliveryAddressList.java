/*
 * Holds a status, a message, a total page count and one page of AcceptAddressListBean entries.
 * Each entry is a flat set of ten strings: id, recipient name, sex, province, city, area, street
 * address, two phone fields and a default marker. Nothing is parsed or checked, and every field
 * keeps what its setter was given.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class DeliveryAddressList {

    private int status;
    private String msg;
    /**
     * Defaults to 0 when never set, as does status.
     */
    private int pageCount;
    /**
     * Null until set; it is stored and returned by reference.
     */
    private List<AcceptAddressListBean> acceptAddressList;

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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<AcceptAddressListBean> getAcceptAddressList() {
        return acceptAddressList;
    }

    public void setAcceptAddressList(List<AcceptAddressListBean> acceptAddressList) {
        this.acceptAddressList = acceptAddressList;
    }

    public static class AcceptAddressListBean {

        /**
         * The id is a string, so any numeric use needs a parse by the caller.
         */
        private String id;
        private String acceptName;
        private String sex;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * telphone and mobile are separate strings, and either may be null or empty independently
         * of the other.
         */
        private String telphone;
        private String mobile;
        /**
         * Held as a string, not a boolean, so deciding which address is the default depends on
         * matching its exact text. Nothing here keeps only one entry marked.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAcceptName() {
            return acceptName;
        }

        public void setAcceptName(String acceptName) {
            this.acceptName = acceptName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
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

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
