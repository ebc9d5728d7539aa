/*
 * Holds one page of recharge records plus the page count. Each record keeps the amount, payment
 * time, payment type and serial number as text.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

//充值记录（manage.ashx RechargeLogList）
public class RechargeLogModel {

    /**
     * Zero when never set, and the class does not tell that apart from a real zero.
     */
    private int pageCount;
    private List<RechargeLogListBean> rechargeLogList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<RechargeLogListBean> getRechargeLogList() {
        return rechargeLogList;
    }

    public void setRechargeLogList(List<RechargeLogListBean> rechargeLogList) {
        this.rechargeLogList = rechargeLogList;
    }

    public static class RechargeLogListBean {

        /**
         * The amount is text rather than a number, so any sum or comparison needs parsing first;
         * "12.50" must be converted before it can be added to another amount.
         */
        private String amount;
        private String payTime;
        private String payType;
        private String serialNumber;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }
}
