/*
 * Holds one page of a list: a page count and entries each made of six String fields. The list is
 * kept by reference, and nothing is validated or copied.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class TeamWorkInfo {

    /**
     * 0 until setPageCount is called.
     */
    private int pageCount;
    private List<BrandListBean> brandList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * Static nested entry type for brandList; all six fields start as null.
     */
    public static class BrandListBean {

        private String id;
        private String shopName;
        private String registeredAddress;
        private String businessScope;
        /**
         * pic and appurl are stored as given, with no check that they are well-formed addresses.
         */
        private String pic;
        private String appurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public void setBusinessScope(String businessScope) {
            this.businessScope = businessScope;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }
    }
}
