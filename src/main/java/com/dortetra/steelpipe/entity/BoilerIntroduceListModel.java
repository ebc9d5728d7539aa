/*
 * Carries one page of product entries for an enterprise listing: a page count, an image host and
 * the product rows. No logic lives here; values come back as set, with the list null until
 * assigned.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

/**
 * 锅炉介绍-实体类
 */

public class BoilerIntroduceListModel {

    private int pageCount;
    /**
     * Image host at the page level; each row also carries its own imgHost, and this class does not
     * combine either one with imgUrl.
     */
    private String imgHost;
    /**
     * Null until set; no empty list is created here.
     */
    private List<UseSteelEnterpriseProductListBean> useSteelEnterpriseProductList;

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

    public List<UseSteelEnterpriseProductListBean> getUseSteelEnterpriseProductList() {
        return useSteelEnterpriseProductList;
    }

    public void setUseSteelEnterpriseProductList(List<UseSteelEnterpriseProductListBean> useSteelEnterpriseProductList) {
        this.useSteelEnterpriseProductList = useSteelEnterpriseProductList;
    }

    /**
     * One product row; the ID is its only int, and everything else is text.
     */
    public static class UseSteelEnterpriseProductListBean {

        /**
         * An int identifier that defaults to 0 when absent, so a 0 cannot be told apart from a
         * missing value.
         */
        private int useSteelEnterpriseProductID;
        private String productName;
        private String productUse;
        private String brand;
        private String applicationArea;
        /**
         * Image reference kept as given; joining it with an imgHost is left to callers.
         */
        private String imgUrl;
        private String imgHost;

        public int getUseSteelEnterpriseProductID() {
            return useSteelEnterpriseProductID;
        }

        public void setUseSteelEnterpriseProductID(int useSteelEnterpriseProductID) {
            this.useSteelEnterpriseProductID = useSteelEnterpriseProductID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductUse() {
            return productUse;
        }

        public void setProductUse(String productUse) {
            this.productUse = productUse;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getApplicationArea() {
            return applicationArea;
        }

        public void setApplicationArea(String applicationArea) {
            this.applicationArea = applicationArea;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgHost() {
            return imgHost;
        }

        public void setImgHost(String imgHost) {
            this.imgHost = imgHost;
        }
    }
}
