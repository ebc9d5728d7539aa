/*
 * Models one page of commercial discount records: a page count and a status integer wrap a list of
 * CommercialDiscountListBean entries, each a flat set of text properties plus one integer ID.
 * Every member is a plain getter and setter pair with no validation, so values come back exactly
 * as they were set. The list is stored and returned by reference, so changes made through the list
 * from getCommercialDiscountList show up in the model itself.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class MineBusinessModel {

    /**
     * pageCount and status are primitives, so they read 0 when never set, which can't be told
     * apart from an explicit 0.
     */
    private int pageCount;
    private int status;
    /**
     * Stays null until setCommercialDiscountList is called, so code that iterates it has to handle
     * that case.
     */
    private List<CommercialDiscountListBean> commercialDiscountList;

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

    public List<CommercialDiscountListBean> getCommercialDiscountList() {
        return commercialDiscountList;
    }

    public void setCommercialDiscountList(List<CommercialDiscountListBean> commercialDiscountList) {
        this.commercialDiscountList = commercialDiscountList;
    }

    /**
     * Declared static, so entries can be created on their own without an enclosing
     * MineBusinessModel instance.
     */
    public static class CommercialDiscountListBean {

        private String acceptanceEnterprise;
        /**
         * addTime, beginTime, endTime, makeTime and replyTime are plain strings with no parsing,
         * so comparing or ordering them needs conversion by the caller.
         */
        private String addTime;
        private String beginTime;
        /**
         * The only numeric field in an entry; every other property, including the time values and
         * the flags whose names start with is, is held as a String exactly as set.
         */
        private int commercialDiscountID;
        private String company;
        private String consultInterest;
        private String endTime;
        private String endorse;
        /**
         * imgDomain and imgUrl are stored separately and nothing here joins them, so building a
         * full image address is left to whoever reads them.
         */
        private String imgDomain;
        private String imgUrl;
        private String interestDays;
        /**
         * isMakeOut, isPass and isReturnEndorse are flags kept as text; nothing here limits which
         * strings they may hold.
         */
        private String isMakeOut;
        private String isPass;
        private String isReturnEndorse;
        private String makeTime;
        private String noteAttribute;
        private String opinion;
        /**
         * parvalue, consultInterest, interestDays and timeLimit are stored as text, so any
         * calculation with them needs parsing first, and a value that won't parse is not caught
         * here.
         */
        private String parvalue;
        private String realName;
        private String replyTime;
        private String summary;
        private String timeLimit;
        private String tradingMode;

        /**
         * isReturnEndorse and replyTime have their accessors placed ahead of the rest, out of
         * field order; member order has no effect on behaviour.
         */
        public String getIsReturnEndorse() {
            return isReturnEndorse;
        }

        public void setIsReturnEndorse(String isReturnEndorse) {
            this.isReturnEndorse = isReturnEndorse;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getAcceptanceEnterprise() {
            return acceptanceEnterprise;
        }

        public void setAcceptanceEnterprise(String acceptanceEnterprise) {
            this.acceptanceEnterprise = acceptanceEnterprise;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getCommercialDiscountID() {
            return commercialDiscountID;
        }

        public void setCommercialDiscountID(int commercialDiscountID) {
            this.commercialDiscountID = commercialDiscountID;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getConsultInterest() {
            return consultInterest;
        }

        public void setConsultInterest(String consultInterest) {
            this.consultInterest = consultInterest;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndorse() {
            return endorse;
        }

        public void setEndorse(String endorse) {
            this.endorse = endorse;
        }

        public String getImgDomain() {
            return imgDomain;
        }

        public void setImgDomain(String imgDomain) {
            this.imgDomain = imgDomain;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getInterestDays() {
            return interestDays;
        }

        public void setInterestDays(String interestDays) {
            this.interestDays = interestDays;
        }

        public String getIsMakeOut() {
            return isMakeOut;
        }

        public void setIsMakeOut(String isMakeOut) {
            this.isMakeOut = isMakeOut;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public void setMakeTime(String makeTime) {
            this.makeTime = makeTime;
        }

        public String getNoteAttribute() {
            return noteAttribute;
        }

        public void setNoteAttribute(String noteAttribute) {
            this.noteAttribute = noteAttribute;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getParvalue() {
            return parvalue;
        }

        public void setParvalue(String parvalue) {
            this.parvalue = parvalue;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getTradingMode() {
            return tradingMode;
        }

        public void setTradingMode(String tradingMode) {
            this.tradingMode = tradingMode;
        }
    }
}
