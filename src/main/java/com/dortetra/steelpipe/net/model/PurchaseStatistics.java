/*
 * Wraps a total count and a list of statistics entries, each carrying several counts as text along
 * with a channel name, an image path and a category name. Both levels are plain getter and setter
 * pairs that store and return values unchanged.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class PurchaseStatistics {
    /**
     * total is an int that reads 0 when unset, while the counts inside each entry are Strings, so
     * comparing the two needs parsing.
     */
    private int total;
    /**
     * Null until setStatisticsList is called; the getter returns the same list object that was
     * set.
     */
    private List<statistics> statisticsList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<statistics> getStatisticsList() {
        return statisticsList;
    }

    public void setStatisticsList(List<statistics> statisticsList) {
        this.statisticsList = statisticsList;
    }

    /**
     * A non-static inner class, so each statistics object is bound to an enclosing
     * PurchaseStatistics instance and is created through one, as in outer.new statistics().
     */
    public class statistics{
        private String purchaseStatistics;  //采购中总数量
        private String replyStatistics;    //未读回复总数量
        private String notExpireStatistics;  //未过期总数量
        private String todayStatistics;   //今日总数量
        private String channelName;
        private String pic;    //图片地址
        private String categoryName;  //管材名称

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getTodayStatistics() {
            return todayStatistics;
        }

        public void setTodayStatistics(String todayStatistics) {
            this.todayStatistics = todayStatistics;
        }

        public String getNotExpireStatistics() {
            return notExpireStatistics;
        }

        public void setNotExpireStatistics(String notExpireStatistics) {
            this.notExpireStatistics = notExpireStatistics;
        }

        public String getReplyStatistics() {
            return replyStatistics;
        }

        public void setReplyStatistics(String replyStatistics) {
            this.replyStatistics = replyStatistics;
        }

        public String getPurchaseStatistics() {
            return purchaseStatistics;
        }

        public void setPurchaseStatistics(String purchaseStatistics) {
            this.purchaseStatistics = purchaseStatistics;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

}
