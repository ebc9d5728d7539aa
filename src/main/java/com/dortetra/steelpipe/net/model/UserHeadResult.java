/*
 * Holds a status code and a list of userhead records, each a pair of Strings, imgDomain and
 * userImg, kept separately. Nothing here combines the two; that is left to the code that reads
 * them.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class UserHeadResult {

    private int status;
    private List<userhead> user;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<userhead> getUser() {
        return user;
    }

    public void setUser(List<userhead> user) {
        this.user = user;
    }

    /**
     * Lower-case static nested class named in the List type of user, so renaming it means changing
     * that field and its accessors too.
     */
    public static class userhead {

        private String imgDomain;
        private String userImg;

        public String getImgDomain() {
            return imgDomain;
        }

        public void setImgDomain(String imgDomain) {
            this.imgDomain = imgDomain;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }
    }
}
