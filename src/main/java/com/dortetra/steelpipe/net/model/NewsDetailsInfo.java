/*
 * Holds a status code, a message and a list of news records, each with a title, a time, body text
 * and two counters, all as String. Values pass through the setters and getters unchanged, and the
 * list is stored by reference, not copied.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class NewsDetailsInfo {

    private int status;
    private String msg;
    /**
     * Null until setNewsInfo is called, and a list even when it holds one item, so callers must
     * check for null and for empty before indexing into it.
     */
    private List<NewsInfoBean> newsInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<NewsInfoBean> getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(List<NewsInfoBean> newsInfo) {
        this.newsInfo = newsInfo;
    }

    public static class NewsInfoBean {

        private String infoName;
        private String addTime;
        private String infoContent;
        /**
         * Both counters are Strings, so incrementing or comparing them needs parsing outside this
         * class.
         */
        private String praiseNumber;
        private String criticizeNumber;

        public String getInfoName() {
            return infoName;
        }

        public void setInfoName(String infoName) {
            this.infoName = infoName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getInfoContent() {
            return infoContent;
        }

        public void setInfoContent(String infoContent) {
            this.infoContent = infoContent;
        }

        public String getPraiseNumber() {
            return praiseNumber;
        }

        public void setPraiseNumber(String praiseNumber) {
            this.praiseNumber = praiseNumber;
        }

        public String getCriticizeNumber() {
            return criticizeNumber;
        }

        public void setCriticizeNumber(String criticizeNumber) {
            this.criticizeNumber = criticizeNumber;
        }
    }
}
