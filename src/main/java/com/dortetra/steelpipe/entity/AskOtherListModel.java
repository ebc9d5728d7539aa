/*
 * Holds one page of replies to a purchase request: a page count, a status code and a list of reply
 * rows. It is a plain data holder with no logic; each getter returns the field exactly as last
 * set, so an unset list reads as null and unset ints read as 0.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class AskOtherListModel {

    /**
     * Number of pages, kept as stored; it is not derived from the list size.
     */
    private int pageCount;
    private int status;
    /**
     * May be null or empty, so check it before iterating.
     */
    private List<PurchaseReplyListBean> purchaseReplyList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PurchaseReplyListBean> getPurchaseReplyList() {
        return purchaseReplyList;
    }

    public void setPurchaseReplyList(List<PurchaseReplyListBean> purchaseReplyList) {
        this.purchaseReplyList = purchaseReplyList;
    }

    /**
     * One reply row. Most fields are strings, so times, prices and freight arrive as text and must
     * be parsed by whoever needs numbers; only isRead and isTaxPrice are ints.
     */
    public static class PurchaseReplyListBean {
        private int isRead;

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        /**
         * The field is spelled IsPass with a capital letter, while its accessors are still
         * getIsPass and setIsPass.
         */
        private String IsPass;
        private String addTime;
        private String company;
        private String freight;
        /**
         * hidAddTime is stored separately from addTime, and this class never keeps the two in
         * step.
         */
        private String hidAddTime;
        private String hidPurchaseReplyID;
        private String hidUserID;
        private String hidUserName;
        /**
         * An int flag kept next to price; this class does not interpret its value.
         */
        private int isTaxPrice;
        private String price;
        private String realName;

        public String getIsPass() {
            return IsPass;
        }

        public void setIsPass(String IsPass) {
            this.IsPass = IsPass;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getHidAddTime() {
            return hidAddTime;
        }

        public void setHidAddTime(String hidAddTime) {
            this.hidAddTime = hidAddTime;
        }

        public String getHidPurchaseReplyID() {
            return hidPurchaseReplyID;
        }

        public void setHidPurchaseReplyID(String hidPurchaseReplyID) {
            this.hidPurchaseReplyID = hidPurchaseReplyID;
        }

        public String getHidUserID() {
            return hidUserID;
        }

        public void setHidUserID(String hidUserID) {
            this.hidUserID = hidUserID;
        }

        public String getHidUserName() {
            return hidUserName;
        }

        public void setHidUserName(String hidUserName) {
            this.hidUserName = hidUserName;
        }

        public int getIsTaxPrice() {
            return isTaxPrice;
        }

        public void setIsTaxPrice(int isTaxPrice) {
            this.isTaxPrice = isTaxPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
