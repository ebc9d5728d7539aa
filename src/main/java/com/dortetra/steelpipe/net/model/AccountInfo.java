/*
 * Describes an account reply: an int status, a message and a list of shop records. Each record
 * holds a real name, a company name and a registered location split into province, city and area,
 * plus a free-text address. Status defaults to 0 and the list to null when the reply omits them.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class AccountInfo {

    private int status;
    private String msg;
    /**
     * Held as a list, so reading one shop means using an index. get(0) throws
     * IndexOutOfBoundsException on an empty list and NullPointerException on a null one.
     */
    private List<UserShopBean> userShop;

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

    public List<UserShopBean> getUserShop() {
        return userShop;
    }

    public void setUserShop(List<UserShopBean> userShop) {
        this.userShop = userShop;
    }

    public static class UserShopBean {

        private String realName;
        private String company;
        private String registeredAddress;
        /**
         * Province, city and area are separate strings, so a full location is built by joining
         * them with registeredAddress. A null part concatenated with + prints as "null", so check
         * each part first.
         */
        private String registeredProvince;
        private String registeredCity;
        private String area;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
