/*
 * Mirrors a banner reply: a numeric status plus a list of ad entries, each with a name, an image
 * address and a link address. The nested bean is static, so a parser can create entries without an
 * enclosing BillBannerModel instance.
 */
package com.dortetra.steelpipe.net.billmodel;

import java.util.List;

public class BillBannerModel {

    private int status;
    private List<AdListBean> adList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    /**
     * Has the same three fields as ADInfo but is a separate type, so a list of one cannot be
     * passed where the other is expected.
     */
    public static class AdListBean {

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
}
