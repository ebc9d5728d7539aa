/*
 * Holds a status, a total page count and one page of BigShotLectureCommentListBean comments, each
 * with its own reply list, giving a two-level comment tree. Its shape mirrors CommentListInfo, but
 * its nested types are its own classes. A reply bean from one therefore cannot be passed where the
 * other is expected. All members are plain fields with getters and setters.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class DakaCommentListInfo {

    /**
     * Defaults to 0 when unset, so zero does not prove that a value was supplied.
     */
    private int status;
    private int pageCount;
    /**
     * Null until set; the list is kept and returned by reference.
     */
    private List<BigShotLectureCommentListBean> bigShotLectureCommentList;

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

    public List<BigShotLectureCommentListBean> getBigShotLectureCommentList() {
        return bigShotLectureCommentList;
    }

    public void setBigShotLectureCommentList(List<BigShotLectureCommentListBean> bigShotLectureCommentList) {
        this.bigShotLectureCommentList = bigShotLectureCommentList;
    }

    /**
     * Static nested, so comments exist without an outer instance. Every field is a string or a
     * list and starts null.
     */
    public static class BigShotLectureCommentListBean {

        /**
         * The id is a string, so numeric use needs a parse by the caller.
         */
        private String bigShotLectureCommentID;
        private String userImg;
        private String userName;
        private String commentContent;
        /**
         * Praise and criticize counts are strings. Incrementing them or sorting by them requires
         * parsing and a plan for non-numeric text.
         */
        private String praiseNumber;
        private String criticizeNumber;
        private String addTime;
        /**
         * Holds replies of this file's own NewsInfoReplyListBean type and is null when not set.
         */
        private List<NewsInfoReplyListBean> newsInfoReplyList;

        public String getBigShotLectureCommentID() {
            return bigShotLectureCommentID;
        }

        public void setBigShotLectureCommentID(String bigShotLectureCommentID) {
            this.bigShotLectureCommentID = bigShotLectureCommentID;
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
         * Has the same three fields as CommentListInfo's reply class but is a separate type, so
         * converting between them means copying field by field.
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
