/*
 * Holds a status and a list of shop user entries, each giving a company name, a mobile number and
 * a shop status as text.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class ShopShowModel {

    /**
     * Null until set, and shared by reference with whoever set it.
     */
    private List<ShopUserBean> shopUser;
    /**
     * An int that defaults to 0, unlike shopStatus in the entries, which is a string.
     */
    private int status;

    public List<ShopUserBean> getShopUser() {
        return shopUser;
    }

    public void setShopUser(List<ShopUserBean> shopUser) {
        this.shopUser = shopUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ShopUserBean {

        private String company;
        private String mobile;
        private String shopStatus;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShopStatus() {
            return shopStatus;
        }

        public void setShopStatus(String shopStatus) {
            this.shopStatus = shopStatus;
        }
    }
}
