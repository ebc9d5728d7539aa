/*
 * Holds one page of waste listings and a total page count. Each listing has a numeric ID, a name,
 * grade, quantity, image path, province and city, and both classes only store and return values.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class WasteListModel {

    private int pageCount;
    /**
     * Null until set; the same list object goes in and comes out.
     */
    private List<WasteListBean> wasteList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<WasteListBean> getWasteList() {
        return wasteList;
    }

    public void setWasteList(List<WasteListBean> wasteList) {
        this.wasteList = wasteList;
    }

    public static class WasteListBean {

        private String city;
        private String grade;
        private String imgUrl;
        private String province;
        /**
         * Quantity is text, so a value like "1.5" must be parsed before summing, and no unit is
         * kept alongside it.
         */
        private String quantity;
        /**
         * Defaults to 0, so an entry whose ID was never set reads as 0.
         */
        private int wasteID;
        private String wasteName;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public int getWasteID() {
            return wasteID;
        }

        public void setWasteID(int wasteID) {
            this.wasteID = wasteID;
        }

        public String getWasteName() {
            return wasteName;
        }

        public void setWasteName(String wasteName) {
            this.wasteName = wasteName;
        }
    }
}
