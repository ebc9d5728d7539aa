/*
 * Holds one page of a news list: a page count and a list of entries, each a flat set of String
 * fields plus a list of image strings. It is a pure holder with no logic. Getters hand back
 * exactly the references the setters stored, so lists stay shared with whoever set them.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class NewsInfo {

    /**
     * Defaults to 0 when never set.
     */
    private int pageCount;
    private List<NewslistBean> newslist;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    /**
     * Static nested type for one entry of newslist; every field is a reference and so starts as
     * null.
     */
    public static class NewslistBean {

        private String id;
        private String title;
        private String source;
        private String addTime;
        private String ntype;
        /**
         * pic is a single String, while imgArray below holds a list. Nothing here keeps the two
         * consistent, so either may be null or empty on its own.
         */
        private String pic;
        /**
         * The getter returns this list itself, so a caller that adds or removes items changes the
         * entry's state.
         */
        private List<String> imgArray;
        private String linkUrl;
        /**
         * click and commentNumber are counts stored as text; they are not parsed or checked here.
         */
        private String click;
        private String commentNumber;
        /**
         * The three name fields are independent Strings, and nothing links them to ids or to each
         * other.
         */
        private String categoryName;
        private String varietyName;
        private String regionName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getNtype() {
            return ntype;
        }

        public void setNtype(String ntype) {
            this.ntype = ntype;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<String> getImgArray() {
            return imgArray;
        }

        public void setImgArray(List<String> imgArray) {
            this.imgArray = imgArray;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getCommentNumber() {
            return commentNumber;
        }

        public void setCommentNumber(String commentNumber) {
            this.commentNumber = commentNumber;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getVarietyName() {
            return varietyName;
        }

        public void setVarietyName(String varietyName) {
            this.varietyName = varietyName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}
