/*
 * Holds an imgHost, an imgUrl and an int status as separate fields; nothing here joins imgHost and
 * imgUrl into one string.
 */
package com.dortetra.steelpipe.entity;

public class MessageLogoModel {

    private String imgHost;
    private String imgUrl;
    private int status;

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
