/*
 * Holds a total page count and one page of EquipmentListBean entries, each an int id plus six
 * strings for name, model, features, source, brand and image url. Getters and setters are the only
 * members, so values are stored as given with no checks or copies.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class EquipmentListModel {

    /**
     * Defaults to 0 when unset.
     */
    private int pageCount;
    /**
     * Null until set; the same list object goes in through the setter and comes out through the
     * getter.
     */
    private List<EquipmentListBean> equipmentList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public static class EquipmentListBean {

        /**
         * The only int field in the entry. It defaults to 0 when absent, so 0 cannot be told apart
         * from a missing id.
         */
        private int equipmentID;
        private String equipmentName;
        private String equipmentModel;
        private String equipmentFeatures;
        private String equipmentSource;
        private String brand;
        /**
         * A plain string; nothing here checks that it is a well-formed URL.
         */
        private String imgUrl;

        public int getEquipmentID() {
            return equipmentID;
        }

        public void setEquipmentID(int equipmentID) {
            this.equipmentID = equipmentID;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentModel() {
            return equipmentModel;
        }

        public void setEquipmentModel(String equipmentModel) {
            this.equipmentModel = equipmentModel;
        }

        public String getEquipmentFeatures() {
            return equipmentFeatures;
        }

        public void setEquipmentFeatures(String equipmentFeatures) {
            this.equipmentFeatures = equipmentFeatures;
        }

        public String getEquipmentSource() {
            return equipmentSource;
        }

        public void setEquipmentSource(String equipmentSource) {
            this.equipmentSource = equipmentSource;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
