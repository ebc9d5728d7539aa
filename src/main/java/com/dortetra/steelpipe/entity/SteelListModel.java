/*
 * Models one page of product listings: a page count, a page-level image host, and a list of
 * product rows. Each row has the same seven fields as
 * SteelProductModel.UseSteelEnterpriseProductBean (id, name, use, brand, application area, image
 * URL and image host). It is still a separate type, so a row from one model can only be used where
 * the other is expected by copying its fields across.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class SteelListModel {

    private int pageCount;
    /**
     * Independent of the imgHost on each row; nothing in this class keeps the two values in sync,
     * and either may be null while the other is set.
     */
    private String imgHost;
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

    public static class UseSteelEnterpriseProductListBean {

        /**
         * Primitive int, so a row whose id was never set reports 0.
         */
        private int useSteelEnterpriseProductID;
        private String productName;
        private String productUse;
        private String brand;
        private String applicationArea;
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
