/*
 * Response holder for purchase request details: a list of entries, each with title, summary,
 * contact data, a province, city and area address, and a nested album of images with IDs. All
 * members are plain getters and setters, so a null list and a status of 0 are the defaults when
 * the reply lacks them.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class AskItemMessageModel {

    /**
     * null when unset, so reading an entry needs both a null check and a size check.
     */
    private List<PurchaseBBean> purchaseB;
    private int status;

    public List<PurchaseBBean> getPurchaseB() {
        return purchaseB;
    }

    public void setPurchaseB(List<PurchaseBBean> purchaseB) {
        this.purchaseB = purchaseB;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class PurchaseBBean {

        /**
         * The address comes in three separate fields, area, city and province; joining them is
         * left to the caller.
         */
        private String area;
        private String city;
        /**
         * contact is held apart from mobile and telphone, which are two separate phone fields.
         */
        private String contact;
        /**
         * imgHost sits on each entry, beside that entry's own purchaseAlbums list.
         */
        private String imgHost;
        private String mobile;
        private String province;
        /**
         * null when unset; each album entry carries its imgUrl and an int ID.
         */
        private List<PurchaseAlbumsBean> purchaseAlbums;
        private String purchaseTitle;
        private String summary;
        private String telphone;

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

        public String getImgHost() {
            return imgHost;
        }

        public void setImgHost(String imgHost) {
            this.imgHost = imgHost;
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

        public List<PurchaseAlbumsBean> getPurchaseAlbums() {
            return purchaseAlbums;
        }

        public void setPurchaseAlbums(List<PurchaseAlbumsBean> purchaseAlbums) {
            this.purchaseAlbums = purchaseAlbums;
        }

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public void setPurchaseTitle(String purchaseTitle) {
            this.purchaseTitle = purchaseTitle;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public static class PurchaseAlbumsBean {

            private String imgUrl;
            /**
             * An int ID that reads as 0 when absent.
             */
            private int purchaseAlbumsID;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getPurchaseAlbumsID() {
                return purchaseAlbumsID;
            }

            public void setPurchaseAlbumsID(int purchaseAlbumsID) {
                this.purchaseAlbumsID = purchaseAlbumsID;
            }
        }
    }
}
