/*
 * Holds a status, a total page count and one page of comments, and each comment carries its own
 * list of replies. This gives a two-level tree of NewsInfoCommentList1Bean over
 * NewsInfoReplyListBean. Reading it means walking getNewsInfoCommentList1 and then each comment's
 * getNewsInfoReplyList, checking both for null because nothing here fills them in. All members are
 * plain fields with getters and setters.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class CommentListInfo {

    /**
     * Both ints default to 0 when unset, so a zero status or page count may mean the value was
     * simply absent.
     */
    private int status;
    private int pageCount;
    /**
     * Null until set; it is stored and returned by reference, not copied.
     */
    private List<NewsInfoCommentList1Bean> newsInfoCommentList1;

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

    public List<NewsInfoCommentList1Bean> getNewsInfoCommentList1() {
        return newsInfoCommentList1;
    }

    public void setNewsInfoCommentList1(List<NewsInfoCommentList1Bean> newsInfoCommentList1) {
        this.newsInfoCommentList1 = newsInfoCommentList1;
    }

    public static class NewsInfoCommentList1Bean {

        /**
         * The comment id is held as a string, so any numeric use needs a parse by the caller.
         */
        private String newsInfoCommentID;
        private String userImg;
        private String userName;
        private String commentContent;
        /**
         * Both counts are strings. Code that adds to them or sorts by them must parse first and
         * handle text that is not a number.
         */
        private String praiseNumber;
        private String criticizeNumber;
        private String addTime;
        /**
         * Holds each comment's replies and is null until set, so a comment with no replies may
         * carry null rather than an empty list.
         */
        private List<NewsInfoReplyListBean> newsInfoReplyList;

        public String getNewsInfoCommentID() {
            return newsInfoCommentID;
        }

        public void setNewsInfoCommentID(String newsInfoCommentID) {
            this.newsInfoCommentID = newsInfoCommentID;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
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

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public List<NewsInfoReplyListBean> getNewsInfoReplyList() {
            return newsInfoReplyList;
        }

        public void setNewsInfoReplyList(List<NewsInfoReplyListBean> newsInfoReplyList) {
            this.newsInfoReplyList = newsInfoReplyList;
        }

        /**
         * A reply keeps only its author, time and text, with no id or nested replies, so the tree
         * stops at two levels.
         */
        public static class NewsInfoReplyListBean {

            private String userName;
            private String addTime;
            private String commentContent;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }
        }
    }
}
