/*
 * Carries one page of enterprise entries together with an image host and a total page count. Each
 * entry has a numeric shop ID, shop and company names, a logo path, main-product text, and a
 * registered address split into province, city, area and street. No logic runs in either class:
 * the accessors store and return values as given, and the list is shared by reference.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class SteelTraListModel {

    /**
     * Stored once at the top level rather than per entry; nothing here combines it with shopLogo.
     */
    private String imgHost;
    /**
     * 0 when never set; nothing here checks it against the list length.
     */
    private int pageCount;
    private List<SteelTradeEnterpriseListBean> steelTradeEnterpriseList;

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<SteelTradeEnterpriseListBean> getSteelTradeEnterpriseList() {
        return steelTradeEnterpriseList;
    }

    public void setSteelTradeEnterpriseList(List<SteelTradeEnterpriseListBean> steelTradeEnterpriseList) {
        this.steelTradeEnterpriseList = steelTradeEnterpriseList;
    }

    public static class SteelTradeEnterpriseListBean {

        /**
         * Company and shop name are separate fields, so an entry can hold a different value in
         * each.
         */
        private String company;
        private String mainProduct;
        /**
         * The four registered-address parts are independent strings, and none is derived from
         * another, so a province and city that do not match are stored as given.
         */
        private String registeredAddress;
        private String registeredArea;
        private String registeredCity;
        private String registeredProvince;
        private int shopID;
        private String shopLogo;
        private String shopName;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getMainProduct() {
            return mainProduct;
        }

        public void setMainProduct(String mainProduct) {
            this.mainProduct = mainProduct;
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
    }
}
