/*
 * Carries one page of news rows together with a page count. The setters store whatever the parser
 * supplies, so newslist stays null when the reply has no such key; check it for null before
 * iterating.
 */
package com.dortetra.steelpipe.net.billmodel;

import java.util.List;

public class BillNewsModel {

    /**
     * A paging figure sent alongside newslist; nothing here ties it to the length of the list.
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

    // Only handed on to BillNewsAdapter: the fields a news row and WebBillActivity need.
    public static class NewslistBean {

        /**
         * Every field is text, including addTime, so dates are shown as sent, and sorting by
         * addTime compares strings rather than times.
         */
        private String id;
        private String title;
        private String addTime;
        private String pic;
        private String linkUrl;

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

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
