/*
 * Holds one page of coin history entries together with a page count and a status. It is a passive
 * holder: getters return exactly what setters stored.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

/**
 * 金币明细子项数据实体类
 */

public class CatHistoryModel {

    /**
     * Int page total, 0 until set.
     */
    private int pageCount;
    private int status;
    private List<TaskLogListBean> taskLogList;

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

    public List<TaskLogListBean> getTaskLogList() {
        return taskLogList;
    }

    public void setTaskLogList(List<TaskLogListBean> taskLogList) {
        this.taskLogList = taskLogList;
    }

    /**
     * One log line; all four fields are strings, so the coin amount is not a number here.
     */
    public static class TaskLogListBean {

        /**
         * Time kept as the raw string, with no date parsing.
         */
        private String addTime;
        private String serialNumber;
        /**
         * Coin amount kept as text; summing entries means parsing each value first.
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
