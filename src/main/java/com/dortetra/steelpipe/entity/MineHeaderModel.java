/*
 * Holds a status and a list of ShopBean entries, each pairing an imgDomain with a shopLogo string.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class MineHeaderModel {

    /**
     * Null until setShop runs and possibly empty after, so reading get(0) needs both a null check
     * and a size check first.
     */
    private List<ShopBean> shop;
    private int status;

    public List<ShopBean> getShop() {
        return shop;
    }

    public void setShop(List<ShopBean> shop) {
        this.shop = shop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ShopBean {

        /**
         * Stored separately from shopLogo and never joined with it here.
         */
        private String imgDomain;
        private String shopLogo;

        public String getImgDomain() {
            return imgDomain;
        }

        public void setImgDomain(String imgDomain) {
            this.imgDomain = imgDomain;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }
    }
}
