/*
 * Holds a status, a message and a list of BigShotBean entries, each with content text and praise
 * and criticize counts kept as strings. Only getters and setters are present, so values stay
 * exactly as set.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class DakaDetailsInfo {

    private int status;
    private String msg;
    /**
     * Null until set and shared by reference, so a reader must check for null and empty before
     * taking an element.
     */
    private List<BigShotBean> bigShot;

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

    public List<BigShotBean> getBigShot() {
        return bigShot;
    }

    public void setBigShot(List<BigShotBean> bigShot) {
        this.bigShot = bigShot;
    }

    /**
     * The counts here are strings and need parsing before any arithmetic.
     */
    public static class BigShotBean {

        private String lectureContent;
        private String praiseNumber;
        private String criticizeNumber;

        public String getLectureContent() {
            return lectureContent;
        }

        public void setLectureContent(String lectureContent) {
            this.lectureContent = lectureContent;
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
