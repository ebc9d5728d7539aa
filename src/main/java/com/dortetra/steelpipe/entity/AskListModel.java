/*
 * Response holder for one page of purchase requests: a page count plus a list of short entries
 * with ID, title, address, time and status.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class AskListModel {

    /**
     * An int, so a missing page count reads as 0, the same as zero pages.
     */
    private int pageCount;
    private List<PurchaseListBBean> purchaseListB;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<PurchaseListBBean> getPurchaseListB() {
        return purchaseListB;
    }

    public void setPurchaseListB(List<PurchaseListBBean> purchaseListB) {
        this.purchaseListB = purchaseListB;
    }

    public static class PurchaseListBBean {

        /**
         * addTime is kept as text, so sorting or date arithmetic needs parsing first.
         */
        private String addTime;
        private String address;
        private int id;
        private String purchaseTitle;
        /**
         * status here is a String, unlike the int status of the other response holders.
         */
        private String status;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public void setPurchaseTitle(String purchaseTitle) {
            this.purchaseTitle = purchaseTitle;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
