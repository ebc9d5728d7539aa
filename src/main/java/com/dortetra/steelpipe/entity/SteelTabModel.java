/*
 * Holds an image host and a list of enterprise entries, each with a numeric shop ID, shop name,
 * logo path and main-product text. Both classes are plain holders, and the list is passed by
 * reference.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class SteelTabModel {

    /**
     * Kept apart from each entry's shopLogo; nothing here joins them.
     */
    private String imgHost;
    private List<UseSteelEnterpriseListBean> useSteelEnterpriseList;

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

        private String mainProduct;
        /**
         * An int, so a missing ID reads 0 rather than null.
         */
        private int shopID;
        private String shopLogo;
        private String shopName;

        public String getMainProduct() {
            return mainProduct;
        }

        public void setMainProduct(String mainProduct) {
            this.mainProduct = mainProduct;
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
