/*
 * Holds a page count and one page of ShopOpenLogListBean entries, each with addTime, serialNumber,
 * steelCoinNumber and summary kept as text. The entry shape matches the other history models in
 * this package field for field, but each uses its own nested class, so one entry type cannot be
 * assigned to another.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class HistoryKTDPModel {

    private int pageCount;
    /**
     * Null until setShopOpenLogList is called; the getter returns that list itself.
     */
    private List<ShopOpenLogListBean> shopOpenLogList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ShopOpenLogListBean> getShopOpenLogList() {
        return shopOpenLogList;
    }

    public void setShopOpenLogList(List<ShopOpenLogListBean> shopOpenLogList) {
        this.shopOpenLogList = shopOpenLogList;
    }

    public static class ShopOpenLogListBean {

        private String addTime;
        /**
         * Stored as text and never parsed or checked for uniqueness.
         */
        private String serialNumber;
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
