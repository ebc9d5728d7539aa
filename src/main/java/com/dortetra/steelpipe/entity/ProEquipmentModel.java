/*
 * Holds a status code and a list of equipment entries, each a plain set of text attributes: brand,
 * model, name, source, features and an image path. The outer class and the nested bean only store
 * and return what they are given. They do no validation or defaulting and share no state beyond
 * their own fields.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class ProEquipmentModel {

    /**
     * The list is kept by reference, so the getter returns the same list the setter received and
     * changes through either holder are seen by the other. It is null until set.
     */
    private List<EquipmentBean> equipment;
    /**
     * This is an int, so it reads 0 when never set, the same as an explicit 0.
     */
    private int status;

    public List<EquipmentBean> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<EquipmentBean> equipment) {
        this.equipment = equipment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The class is static nested, so its instances carry no link to an outer model and can be
     * created alone.
     */
    public static class EquipmentBean {

        private String brand;
        private String equipmentFeatures;
        private String equipmentModel;
        private String equipmentName;
        private String equipmentSource;
        private String imgUrl;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getEquipmentFeatures() {
            return equipmentFeatures;
        }

        public void setEquipmentFeatures(String equipmentFeatures) {
            this.equipmentFeatures = equipmentFeatures;
        }

        public String getEquipmentModel() {
            return equipmentModel;
        }

        public void setEquipmentModel(String equipmentModel) {
            this.equipmentModel = equipmentModel;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentSource() {
            return equipmentSource;
        }

        public void setEquipmentSource(String equipmentSource) {
            this.equipmentSource = equipmentSource;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
