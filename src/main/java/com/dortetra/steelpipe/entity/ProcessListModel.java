/*
 * Carries one page of shop entries with a total page count. Each entry has a shop ID, name, logo
 * path, registered city and area, and a technology description. Both classes are plain holders
 * whose accessors pass values straight through.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class ProcessListModel {

    /**
     * The setter and getter store and return the same list object. It is null until set, so
     * callers should check it before iterating.
     */
    private List<EquipmentListBean> equipmentList;
    /**
     * Defaults to 0 when not set, and nothing here ties it to the length of equipmentList.
     */
    private int pageCount;

    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public static class EquipmentListBean {

        private String registeredArea;
        private String registeredCity;
        /**
         * This is the only numeric field in the entry, so a missing value reads as 0 rather than
         * null.
         */
        private int shopID;
        private String shopLogo;
        private String shopName;
        private String technology;

        public String getRegisteredArea() {
            return registeredArea;
        }

        public void setRegisteredArea(String registeredArea) {
            this.registeredArea = registeredArea;
        }

        public String getRegisteredCity() {
            return registeredCity;
        }

        public void setRegisteredCity(String registeredCity) {
            this.registeredCity = registeredCity;
        }

        public int getShopID() {
            return shopID;
        }

        public void setShopID(int shopID) {
            this.shopID = shopID;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }
    }
}
