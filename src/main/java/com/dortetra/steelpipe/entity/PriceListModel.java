/*
 * Holds a page count and one page of MyPurchaseReplyListBBean entries. Each entry keeps addTime,
 * endTime, id, isPass, prepareDay, purchaseTitle and rid as strings, stored and returned with no
 * parsing. Nothing here orders entries by time or checks that endTime follows addTime.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class PriceListModel {

    private List<MyPurchaseReplyListBBean> myPurchaseReplyListB;
    /**
     * Defaults to 0 and is never compared with the list size.
     */
    private int pageCount;

    public List<MyPurchaseReplyListBBean> getMyPurchaseReplyListB() {
        return myPurchaseReplyListB;
    }

    public void setMyPurchaseReplyListB(List<MyPurchaseReplyListBBean> myPurchaseReplyListB) {
        this.myPurchaseReplyListB = myPurchaseReplyListB;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public static class MyPurchaseReplyListBBean {

        private String addTime;
        /**
         * Stored independently of addTime.
         */
        private String endTime;
        /**
         * id and rid are two separate string fields; this class neither links nor compares them.
         */
        private String id;
        private String isPass;
        /**
         * Text, so any arithmetic on it needs parsing first, and an unset value reads back as
         * null.
         */
        private String prepareDay;
        private String purchaseTitle;
        private String rid;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getPrepareDay() {
            return prepareDay;
        }

        public void setPrepareDay(String prepareDay) {
            this.prepareDay = prepareDay;
        }

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public void setPurchaseTitle(String purchaseTitle) {
            this.purchaseTitle = purchaseTitle;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }
    }
}
