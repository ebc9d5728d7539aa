/*
 * Holds detail records for waste listings as a list of entries. Each entry has a name, grade,
 * quantity, suggested price, summary, contact name and mobile, an address split into province,
 * city and area, a main image path, an image host and its own list of album images. The nesting
 * runs three levels deep, from the outer model to each waste entry to each album image, and every
 * level only stores and returns what it is given.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class WasteMesModel {

    /**
     * A list even for a single detail record, so readers must check for null and emptiness before
     * taking an element.
     */
    private List<WasteBean> waste;

    public List<WasteBean> getWaste() {
        return waste;
    }

    public void setWaste(List<WasteBean> waste) {
        this.waste = waste;
    }

    public static class WasteBean {

        private String area;
        private String city;
        private String contact;
        private String grade;
        /**
         * Carried per entry here, unlike the list models that keep one imgHost at the top level;
         * nothing here joins it with imgUrl or the album paths.
         */
        private String imgHost;
        private String imgUrl;
        private String mobile;
        private String province;
        private String quantity;
        /**
         * Text, so a price like "300" must be parsed before any arithmetic.
         */
        private String suggestedPrice;
        private String summary;
        /**
         * Null until set; the setter stores the caller's list itself, so later changes to that
         * list show up here.
         */
        private List<WasteAlbumsBean> wasteAlbums;
        private String wasteName;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getImgHost() {
            return imgHost;
        }

        public void setImgHost(String imgHost) {
            this.imgHost = imgHost;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getSuggestedPrice() {
            return suggestedPrice;
        }

        public void setSuggestedPrice(String suggestedPrice) {
            this.suggestedPrice = suggestedPrice;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public List<WasteAlbumsBean> getWasteAlbums() {
            return wasteAlbums;
        }

        public void setWasteAlbums(List<WasteAlbumsBean> wasteAlbums) {
            this.wasteAlbums = wasteAlbums;
        }

        public String getWasteName() {
            return wasteName;
        }

        public void setWasteName(String wasteName) {
            this.wasteName = wasteName;
        }

        public static class WasteAlbumsBean {

            /**
             * A string here, unlike the int IDs in the list models.
             */
            private String id;
            private String imgUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
