/*
 * Carries one page of purchase-request summaries: a page count plus rows, each holding an id, a
 * title, a deadline, an address, timing, a reply state and counters. Every row field is a String,
 * even the counts, so numeric use needs parsing, and the list is null, not empty, when the
 * response omits it.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class AskBuyInfo {

    /**
     * Defaults to 0 when absent, which reads the same as a response reporting no pages.
     */
    private int pageCount;
    private List<PurchaseListBean> purchaseList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<PurchaseListBean> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<PurchaseListBean> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public static class PurchaseListBean {

        private String id;
        private String purchaseTitle;
        /**
         * endDay and deliveryDay are strings, so a value such as "3" must go through
         * Integer.parseInt before arithmetic; null or "" throws NumberFormatException there.
         */
        private String endDay;
        private String address;
        private String addTime;
        /**
         * replyStatus is a string, so compare it with equals, not ==; two equal values parsed
         * separately are distinct objects.
         */
        private String replyStatus;
        private String contrastiveNumber;
        /**
         * click and replyCount are counters held as text. Compared as strings, "12" sorts before
         * "9", so parse them before ordering rows.
         */
        private String click;
        private String replyCount;
        private String deliveryDay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public void setPurchaseTitle(String purchaseTitle) {
            this.purchaseTitle = purchaseTitle;
        }

        public String getEndDay() {
            return endDay;
        }

        public void setEndDay(String endDay) {
            this.endDay = endDay;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getContrastiveNumber() {
            return contrastiveNumber;
        }

        public void setContrastiveNumber(String contrastiveNumber) {
            this.contrastiveNumber = contrastiveNumber;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getDeliveryDay() {
            return deliveryDay;
        }

        public void setDeliveryDay(String deliveryDay) {
            this.deliveryDay = deliveryDay;
        }
    }
}
