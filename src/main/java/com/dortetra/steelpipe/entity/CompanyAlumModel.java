/*
 * Holds a status, an imgHost string and a list of album entries, each with its own int id and an
 * imgUrl; the fields are only stored and returned, and nothing here joins imgHost with an entry's
 * imgUrl.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class CompanyAlumModel {

    /**
     * Null until set; getAlbumList returns the stored list itself, so edits made through it change
     * this model.
     */
    private List<AlbumListBean> albumList;
    private String imgHost;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class AlbumListBean {

        private int companyAlbumID;
        private String imgUrl;

        public int getCompanyAlbumID() {
            return companyAlbumID;
        }

        public void setCompanyAlbumID(int companyAlbumID) {
            this.companyAlbumID = companyAlbumID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
