/*
 * Models one page of an enterprise listing: the total page count, one image host string for the
 * whole page, and the enterprise rows on that page. Each row carries display strings (logo, shop
 * name, registered city and area) plus the three descriptive fields also found in
 * SteelEnterpriseInfoModel's entries, and an integer shopID. Nothing is validated or derived here;
 * unset ints read as 0 and unset strings and lists read as null.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class SteelEnterpriseListModel {

    private int pageCount;
    /**
     * Kept once per page rather than per row; UseSteelEnterpriseListBean has no host field of its
     * own, so a row's shopLogo is read without any host attached.
     */
    private String imgHost;
    /**
     * Stored by reference, so the list handed to the setter is the same object the getter returns.
     */
    private List<UseSteelEnterpriseListBean> useSteelEnterpriseList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public List<UseSteelEnterpriseListBean> getUseSteelEnterpriseList() {
        return useSteelEnterpriseList;
    }

    public void setUseSteelEnterpriseList(List<UseSteelEnterpriseListBean> useSteelEnterpriseList) {
        this.useSteelEnterpriseList = useSteelEnterpriseList;
    }

    public static class UseSteelEnterpriseListBean {

        private String shopLogo;
        private String shopName;
        private String registeredCity;
        private String registeredArea;
        private String managementModel;
        private String processingMode;
        private String mainProduct;
        /**
         * An int rather than a boxed Integer, so an absent id reads as 0 and cannot be told apart
         * from a real id of 0.
         */
        private int shopID;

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

        public String getManagementModel() {
            return managementModel;
        }

        public void setManagementModel(String managementModel) {
            this.managementModel = managementModel;
        }

        public String getProcessingMode() {
            return processingMode;
        }

        public void setProcessingMode(String processingMode) {
            this.processingMode = processingMode;
        }

        public String getMainProduct() {
            return mainProduct;
        }

        public void setMainProduct(String mainProduct) {
            this.mainProduct = mainProduct;
        }
    }
}
