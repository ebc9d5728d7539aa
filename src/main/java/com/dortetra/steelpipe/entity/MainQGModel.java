/*
 * Holds only a list of StatisticsListBean entries, with no status or page count, unlike most
 * models in this package.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class MainQGModel {

    /**
     * Null until setStatisticsList runs; the getter returns the same list.
     */
    private List<StatisticsListBean> statisticsList;

    public List<StatisticsListBean> getStatisticsList() {
        return statisticsList;
    }

    public void setStatisticsList(List<StatisticsListBean> statisticsList) {
        this.statisticsList = statisticsList;
    }

    public static class StatisticsListBean {

        private String categoryName;
        private String channelName;
        /**
         * A bare string with no separate host field in this class, so it is returned exactly as
         * set.
         */
        private String pic;
        /**
         * Text rather than a number, so any numeric use needs parsing first.
         */
        private String purchaseStatistics;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPurchaseStatistics() {
            return purchaseStatistics;
        }

        public void setPurchaseStatistics(String purchaseStatistics) {
            this.purchaseStatistics = purchaseStatistics;
        }
    }
}
