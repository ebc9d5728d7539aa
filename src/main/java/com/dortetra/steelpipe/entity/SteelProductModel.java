/*
 * Wraps a product-detail response as an integer status and a list of product entries, using the
 * same seven row fields as SteelListModel. It has only getters and setters, with no defaults
 * beyond Java's, so an unset status is 0 and an unset list is null.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class SteelProductModel {

    private int status;
    /**
     * The name is singular but the field is a List, so readers must index into it and handle an
     * empty or null list themselves rather than expect exactly one product.
     */
    private List<UseSteelEnterpriseProductBean> useSteelEnterpriseProduct;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UseSteelEnterpriseProductBean> getUseSteelEnterpriseProduct() {
        return useSteelEnterpriseProduct;
    }

    public void setUseSteelEnterpriseProduct(List<UseSteelEnterpriseProductBean> useSteelEnterpriseProduct) {
        this.useSteelEnterpriseProduct = useSteelEnterpriseProduct;
    }

    public static class UseSteelEnterpriseProductBean {

        private int useSteelEnterpriseProductID;
        private String productName;
        private String productUse;
        private String brand;
        private String applicationArea;
        private String imgUrl;
        /**
         * Stored per entry; this wrapper has no page-level host, unlike SteelListModel.
         */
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
