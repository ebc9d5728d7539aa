/*
 * Holds one page of lecture entries: a page count and a list of rows. Each row has an id, a
 * lectureTitle, a bigShotName, a creation time and a picture address, all stored as strings
 * exactly as received.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class BigKaInfo {

    private int pageCount;
    /**
     * Null, not empty, when the reply has no bigShotList key, so check it before iterating or
     * calling size().
     */
    private List<BigShotListBean> bigShotList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BigShotListBean> getBigShotList() {
        return bigShotList;
    }

    public void setBigShotList(List<BigShotListBean> bigShotList) {
        this.bigShotList = bigShotList;
    }

    public static class BigShotListBean {

        private String id;
        private String lectureTitle;
        private String bigShotName;
        /**
         * addTime is text, so sorting rows by it compares characters; that matches time order only
         * when every value uses the same zero-padded format.
         */
        private String addTime;
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLectureTitle() {
            return lectureTitle;
        }

        public void setLectureTitle(String lectureTitle) {
            this.lectureTitle = lectureTitle;
        }

        public String getBigShotName() {
            return bigShotName;
        }

        public void setBigShotName(String bigShotName) {
            this.bigShotName = bigShotName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
