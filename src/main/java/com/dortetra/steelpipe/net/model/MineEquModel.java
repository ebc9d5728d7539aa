/*
 * Holds a total page count and one page of BankInquiryListBean records. Each record is an int id
 * plus eleven strings covering acceptance bank, note attribute, par value, time limit, begin and
 * end times, interest and adjust days, a pass marker, an opinion and a reply time. All values are
 * stored as set through plain getters and setters, so any number or date inside a string must be
 * parsed by the caller.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class MineEquModel {

    /**
     * Defaults to 0 when unset.
     */
    private int pageCount;
    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    private List<BankInquiryListBean> bankInquiryList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BankInquiryListBean> getBankInquiryList() {
        return bankInquiryList;
    }

    public void setBankInquiryList(List<BankInquiryListBean> bankInquiryList) {
        this.bankInquiryList = bankInquiryList;
    }

    public static class BankInquiryListBean {

        /**
         * An int that defaults to 0, so a record built without an id cannot be told apart from one
         * whose id is 0.
         */
        private int bankInquiryID;
        private String acceptanceBank;
        private String noteAttribute;
        /**
         * The par value is text, so amounts need parsing before any arithmetic.
         */
        private String parvalue;
        private String timeLimit;
        private String beginTime;
        private String endTime;
        /**
         * Both day counts are strings. Summing them needs a parse, and in string order "10" comes
         * before "9".
         */
        private String interestDays;
        private String adjustDays;
        /**
         * Held as a string, so any pass or fail decision depends on matching its exact text.
         * Opinion and replyTime are separate fields and are not tied to it here.
         */
        private String isPass;
        private String opinion;
        private String replyTime;

        public int getBankInquiryID() {
            return bankInquiryID;
        }

        public void setBankInquiryID(int bankInquiryID) {
            this.bankInquiryID = bankInquiryID;
        }

        public String getAcceptanceBank() {
            return acceptanceBank;
        }

        public void setAcceptanceBank(String acceptanceBank) {
            this.acceptanceBank = acceptanceBank;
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

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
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

        public String getAdjustDays() {
            return adjustDays;
        }

        public void setAdjustDays(String adjustDays) {
            this.adjustDays = adjustDays;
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
    }
}
