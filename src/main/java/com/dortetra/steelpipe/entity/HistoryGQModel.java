/*
 * Holds one page of log entries and a page count. Each entry records addTime, serialNumber,
 * steelCoinNumber and summary, all as strings. The list and the count are set separately and never
 * checked against each other.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class HistoryGQModel {

    private List<NewsUserLogListBean> newsUserLogList;
    /**
     * Reads 0 until set, because an int field defaults to zero.
     */
    private int pageCount;

    public List<NewsUserLogListBean> getNewsUserLogList() {
        return newsUserLogList;
    }

    public void setNewsUserLogList(List<NewsUserLogListBean> newsUserLogList) {
        this.newsUserLogList = newsUserLogList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public static class NewsUserLogListBean {

        private String addTime;
        private String serialNumber;
        /**
         * A String, so adding up values across entries needs parsing first; a null or non-numeric
         * value would fail there, not here.
         */
        private String steelCoinNumber;
        private String summary;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSteelCoinNumber() {
            return steelCoinNumber;
        }

        public void setSteelCoinNumber(String steelCoinNumber) {
            this.steelCoinNumber = steelCoinNumber;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
