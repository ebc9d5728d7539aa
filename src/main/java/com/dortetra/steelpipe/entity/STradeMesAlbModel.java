/*
 * Holds a list of album entries, each carrying only an image path; the list is passed through by
 * reference and is null until set.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class STradeMesAlbModel {

    private List<AlbumListBean> albumList;

    public List<AlbumListBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumListBean> albumList) {
        this.albumList = albumList;
    }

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
