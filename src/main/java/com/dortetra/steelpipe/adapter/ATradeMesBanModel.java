/*
 * Plain data holder for a list of equipment entries, each carrying one image path, plus an imgHost
 * string; the setters store the values and the getters return them unchanged, with no checks.
 */
package com.dortetra.steelpipe.adapter;

import java.util.List;

public class ATradeMesBanModel {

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

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
