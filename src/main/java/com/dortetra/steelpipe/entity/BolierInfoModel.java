/*
 * Wraps a status code and a list of enterprise profile entries carrying an image host, a shop logo
 * and text descriptions. It only stores and returns values; nothing is validated or combined.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class BolierInfoModel {

    /**
     * Int status; it reads 0 until set, so a missing value looks the same as status 0.
     */
    private int status;
    /**
     * Null until set; no default empty list is built.
     */
    private List<UseSteelEnterpriseBean> useSteelEnterprise;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UseSteelEnterpriseBean> getUseSteelEnterprise() {
        return useSteelEnterprise;
    }

    public void setUseSteelEnterprise(List<UseSteelEnterpriseBean> useSteelEnterprise) {
        this.useSteelEnterprise = useSteelEnterprise;
    }

    /**
     * One enterprise entry; every field is a String.
     */
    public static class UseSteelEnterpriseBean {

        private String imgHost;
        /**
         * Logo reference kept apart from imgHost; joining the two is up to whoever displays it.
         */
        private String shopLogo;
        private String managementModel;
        private String processingMode;
        private String mainProduct;

        public String getImgHost() {
            return imgHost;
        }

        public void setImgHost(String imgHost) {
            this.imgHost = imgHost;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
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
