/*
 * One advertisement entry made of three strings: a name, an image address and a link address.
 * Nothing checks that either address is present or well formed.
 */
package com.dortetra.steelpipe.net.model;

public class ADInfo {

    private String adName;
    private String imgUrl;
    private String linkUrl;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
