/*
 * Models one page of a coin transaction log: a page count plus entries that each hold an id, a
 * timestamp string, a change type, a change amount, a running total, a serial number and a
 * summary. All fields are plain values set through setters, with no parsing or derivation.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class TransactionModel {

    private int pageCount;
    private List<SteelCoinLogListBean> steelCoinLogList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<SteelCoinLogListBean> getSteelCoinLogList() {
        return steelCoinLogList;
    }

    public void setSteelCoinLogList(List<SteelCoinLogListBean> steelCoinLogList) {
        this.steelCoinLogList = steelCoinLogList;
    }

    public static class SteelCoinLogListBean {

        private int id;
        /**
         * Kept as raw text and never parsed, so sorting by this field orders by characters, not by
         * time.
         */
        private String addTime;
        private String changeType;
        /**
         * Amounts are doubles, so sums and equality checks carry binary rounding; for example 0.1
         * + 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double changeNumber;
        /**
         * Stored as received, not computed from changeNumber; nothing here checks that it equals a
         * previous total plus this change.
         */
        private double totalNumber;
        private String serialNumber;
        private String summary;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public double getChangeNumber() {
            return changeNumber;
        }

        public void setChangeNumber(double changeNumber) {
            this.changeNumber = changeNumber;
        }

        public String getChangeType() {
            return changeType;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public double getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(double totalNumber) {
            this.totalNumber = totalNumber;
        }
    }
}
