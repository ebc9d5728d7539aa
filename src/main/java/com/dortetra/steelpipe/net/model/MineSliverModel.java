/*
 * Carries one page of a paged list: a page count plus a list of nested records, each a flat set of
 * text fields with one int id. Values enter only through the setters and leave through the getters
 * unchanged. Nothing here checks, converts or copies them. The list handed to setBankDiscountList
 * is the same object getBankDiscountList returns later, so a change made through either reference
 * is seen through both.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class MineSliverModel {

    /**
     * Stays 0 until setPageCount is called, so a 0 here cannot tell a real count apart from a
     * field that was never filled.
     */
    private int pageCount;
    /**
     * Null until set, so callers that iterate it must handle null as well as an empty list.
     */
    private List<BankDiscountListBean> bankDiscountList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BankDiscountListBean> getBankDiscountList() {
        return bankDiscountList;
    }

    public void setBankDiscountList(List<BankDiscountListBean> bankDiscountList) {
        this.bankDiscountList = bankDiscountList;
    }

    /**
     * Static nested class, so records can be created without an outer MineSliverModel instance;
     * each one is a single entry of bankDiscountList.
     */
    public static class BankDiscountListBean {

        /**
         * The only numeric field of the record; it defaults to 0 when never set.
         */
        private int bankDiscountID;
        private String acceptanceBank;
        private String paymentBank;
        private String noteAttribute;
        /**
         * This amount and the day counts and times below are kept as raw String. Nothing here
         * checks that they are numeric or well formed, so any parsing or comparison is left to the
         * code that reads them.
         */
        private String parvalue;
        private String beginTime;
        private String endTime;
        private String interestDays;
        private String endorse;
        /**
         * These four flags are Strings rather than booleans, so each holds whatever text was
         * stored, or null when never set.
         */
        private String isvisit;
        private String isMakeOut;
        private String isReturnEndorse;
        private String isPass;
        private String opinion;
        private String replyTime;
        private String summary;

        public int getBankDiscountID() {
            return bankDiscountID;
        }

        public void setBankDiscountID(int bankDiscountID) {
            this.bankDiscountID = bankDiscountID;
        }

        public String getAcceptanceBank() {
            return acceptanceBank;
        }

        public void setAcceptanceBank(String acceptanceBank) {
            this.acceptanceBank = acceptanceBank;
        }

        public String getPaymentBank() {
            return paymentBank;
        }

        public void setPaymentBank(String paymentBank) {
            this.paymentBank = paymentBank;
        }

        public String getNoteAttribute() {
            return noteAttribute;
        }

        public void setNoteAttribute(String noteAttribute) {
            this.noteAttribute = noteAttribute;
        }

        public String getParvalue() {
            return parvalue;
        }

        public void setParvalue(String parvalue) {
            this.parvalue = parvalue;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getInterestDays() {
            return interestDays;
        }

        public void setInterestDays(String interestDays) {
            this.interestDays = interestDays;
        }

        public String getEndorse() {
            return endorse;
        }

        public void setEndorse(String endorse) {
            this.endorse = endorse;
        }

        public String getIsvisit() {
            return isvisit;
        }

        public void setIsvisit(String isvisit) {
            this.isvisit = isvisit;
        }

        public String getIsMakeOut() {
            return isMakeOut;
        }

        public void setIsMakeOut(String isMakeOut) {
            this.isMakeOut = isMakeOut;
        }

        public String getIsReturnEndorse() {
            return isReturnEndorse;
        }

        public void setIsReturnEndorse(String isReturnEndorse) {
            this.isReturnEndorse = isReturnEndorse;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
