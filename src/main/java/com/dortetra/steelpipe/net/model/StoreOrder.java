/*
 * Holds a status code, a message, a page count and one page of order records whose fields are all
 * Strings. Setters store values and getters return the same references, with no checks or copies.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class StoreOrder {

    /**
     * status and pageCount default to 0, and msg and the list to null, until set; nothing ties
     * status to whether the list holds data.
     */
    private int status;
    private String msg;
    private int pageCount;
    /**
     * The field's own name begins with get, which is why its accessors are getGetGoodsOrderList
     * and setGetGoodsOrderList.
     */
    private List<GetGoodsOrderListBean> getGoodsOrderList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<GetGoodsOrderListBean> getGetGoodsOrderList() {
        return getGoodsOrderList;
    }

    public void setGetGoodsOrderList(List<GetGoodsOrderListBean> getGoodsOrderList) {
        this.getGoodsOrderList = getGoodsOrderList;
    }

    /**
     * Static nested type for one entry of getGoodsOrderList. It matches the order record of
     * MyOrderInfo, except that buyRealName stands where that one has sellCompany.
     */
    public static class GetGoodsOrderListBean {

        private String orderNumber;
        private String buyRealName;
        private String paymentName;
        private String paymentStatus;
        private String distributionName;
        private String distributionStatus;
        private String addTime;
        /**
         * realAmount and the three status fields are free text, so no numeric range or fixed set
         * of values is enforced here.
         */
        private String realAmount;
        private String orderStatus;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getBuyRealName() {
            return buyRealName;
        }

        public void setBuyRealName(String buyRealName) {
            this.buyRealName = buyRealName;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getDistributionName() {
            return distributionName;
        }

        public void setDistributionName(String distributionName) {
            this.distributionName = distributionName;
        }

        public String getDistributionStatus() {
            return distributionStatus;
        }

        public void setDistributionStatus(String distributionStatus) {
            this.distributionStatus = distributionStatus;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
