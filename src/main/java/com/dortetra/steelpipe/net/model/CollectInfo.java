/*
 * Holds a status code, a total page count and one page of CollectListBean entries, each an id,
 * name, type id, time and url. All state sits in plain fields behind getters and setters, with no
 * validation or copying.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class CollectInfo {

    /**
     * The int status defaults to 0 if never set, so 0 cannot be told apart from a missing value.
     */
    private int status;
    private int pageCount;
    /**
     * Null until set, and shared by reference with whoever passed it in.
     */
    private List<CollectListBean> collectList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<CollectListBean> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectListBean> collectList) {
        this.collectList = collectList;
    }

    public static class CollectListBean {

        private int id;
        private String collectName;
        private int collectTypeID;
        /**
         * Kept as a string, so any date parsing or ordering is left to the caller.
         */
        private String time;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCollectName() {
            return collectName;
        }

        public void setCollectName(String collectName) {
            this.collectName = collectName;
        }

        public int getCollectTypeID() {
            return collectTypeID;
        }

        public void setCollectTypeID(int collectTypeID) {
            this.collectTypeID = collectTypeID;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
