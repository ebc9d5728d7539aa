/*
 * Describes a personal contact reply: a status, a message and a list of user records. Each record
 * holds phone, fax, province, city, area, address, QQ and birthday, all as strings and each
 * possibly null on its own.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class AccountPersonInfo {

    private int status;
    private String msg;
    /**
     * A list even when one person is described; guard against null and empty before get(0), or it
     * throws.
     */
    private List<UserBean> user;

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

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    public static class UserBean {

        /**
         * Phone and fax are strings, so leading zeros and separators such as "010-1234" survive;
         * parsing them as numbers would lose both.
         */
        private String telphone;
        private String fax;
        private String province;
        private String city;
        private String area;
        private String address;
        private String QQ;
        /**
         * birthDay is text, so any date use needs parsing against the format the server sends; a
         * null or empty value would fail that parse.
         */
        private String birthDay;

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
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

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }
    }
}
