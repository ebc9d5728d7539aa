/*
 * Holds one page of entries plus a total page count, where each entry is a BlessingListBean of
 * five strings. Every member is a bare field behind a getter and setter. Values are kept exactly
 * as set, with no parsing, checking or copying, and unset fields keep Java's defaults.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class BlessingsGetModel {

    /**
     * Defaults to 0 when never set, so an absent count and a real zero look the same.
     */
    private int pageCount;
    /**
     * Null until set. The getter returns the very list the setter received, so edits through
     * either reference are shared.
     */
    private List<BlessingListBean> blessingList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BlessingListBean> getBlessingList() {
        return blessingList;
    }

    public void setBlessingList(List<BlessingListBean> blessingList) {
        this.blessingList = blessingList;
    }

    /**
     * Static nested class, so entries can be created without an outer instance.
     */
    public static class BlessingListBean {

        private String company;
        private String blessings;
        private String domainHost;
        private String imgUrl;
        private String detailUrl;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getBlessings() {
            return blessings;
        }

        public void setBlessings(String blessings) {
            this.blessings = blessings;
        }

        public String getDomainHost() {
            return domainHost;
        }

        public void setDomainHost(String domainHost) {
            this.domainHost = domainHost;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}
