/*
 * Holds an image host and a list of banner entries, each a numeric banner ID with an image path;
 * unlike STradeUpBanModel, it has no status or message.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class ShopBannerListModel {

    private List<EquipmentListBean> equipmentList;
    private String imgHost;

    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public static class EquipmentListBean {

        /**
         * Defaults to 0 when not set, so an entry whose ID was never set reads the same as one
         * whose ID is 0.
         */
        private int appShopBannerID;
        private String imgUrl;

        public int getAppShopBannerID() {
            return appShopBannerID;
        }

        public void setAppShopBannerID(int appShopBannerID) {
            this.appShopBannerID = appShopBannerID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
