/*
 * Carries a status, a message, an image host and a list of banner entries. Each banner has a
 * numeric banner ID and an image path, and all accessors pass values through unchanged.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class STradeUpBanModel {

    private List<EquipmentListBean> equipmentList;
    /**
     * Stored apart from each entry's imgUrl; nothing in this class combines the two.
     */
    private String imgHost;
    private String msg;
    private int status;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Has the same two fields as ShopBannerListModel.EquipmentListBean but is a distinct type, so
     * a list of one cannot be assigned to a variable of the other.
     */
    public static class EquipmentListBean {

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
