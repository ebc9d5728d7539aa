/*
 * Holds a total page count and one page of AcceptLetterListBean entries, each an id, type, title,
 * time and read marker. Only getters and setters are present, with no parsing or copying.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class MessageInfo {

    /**
     * Defaults to 0 when unset.
     */
    private int pageCount;
    /**
     * Null until set; it is stored by reference.
     */
    private List<AcceptLetterListBean> acceptLetterList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<AcceptLetterListBean> getAcceptLetterList() {
        return acceptLetterList;
    }

    public void setAcceptLetterList(List<AcceptLetterListBean> acceptLetterList) {
        this.acceptLetterList = acceptLetterList;
    }

    public static class AcceptLetterListBean {

        private String id;
        /**
         * The letter type is a string, so any grouping by type matches on exact text.
         */
        private String letterType;
        private String letterTitle;
        private String time;
        /**
         * The one int field in an entry. It defaults to 0 when not set, so an unset value reads
         * the same as an explicit 0.
         */
        private int isRead;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLetterType() {
            return letterType;
        }

        public void setLetterType(String letterType) {
            this.letterType = letterType;
        }

        public String getLetterTitle() {
            return letterTitle;
        }

        public void setLetterTitle(String letterTitle) {
            this.letterTitle = letterTitle;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
