/*
 * Holds a status, a message, a total page count and one page of GoodsVisitListBean entries, each a
 * goods name, company, visit time and url, all strings. There is no logic beyond getters and
 * setters.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class HistoryInfo {

    private int status;
    private String msg;
    /**
     * Like status, defaults to 0 when unset.
     */
    private int pageCount;
    /**
     * Null until set; it is kept and returned by reference.
     */
    private List<GoodsVisitListBean> goodsVisitList;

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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<GoodsVisitListBean> getGoodsVisitList() {
        return goodsVisitList;
    }

    public void setGoodsVisitList(List<GoodsVisitListBean> goodsVisitList) {
        this.goodsVisitList = goodsVisitList;
    }

    /**
     * Static nested, so entries can be created without an outer instance.
     */
    public static class GoodsVisitListBean {

        private String goodsName;
        private String company;
        /**
         * A string, so any ordering by visit time depends on its text format, since nothing here
         * parses it.
         */
        private String visitTime;
        private String url;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
