/*
 * Response holder for an album image list with one image host shared by all entries; the list
 * stays null when unset.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class BoilAboutImageModel {

    private List<AlbumListBean> albumList;
    private String imgHost;

    public List<AlbumListBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumListBean> albumList) {
        this.albumList = albumList;
    }

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    /**
     * Holds only imgUrl, with no album ID, unlike the album entries in AdtitdeGetModel.
     */
    public static class AlbumListBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
