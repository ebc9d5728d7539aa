/*
 * Holds one page of purchase entries together with a page count. The count and the list are set
 * and read independently, so nothing keeps the list size in step with the count, and every entry
 * field is kept as a string.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class DeviceModel {

    /**
     * A primitive int, so it reads 0 before setPageCount is called, which a caller cannot tell
     * apart from a real count of zero.
     */
    private int pageCount;
    private List<PurchaseListBean> purchaseList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<PurchaseListBean> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<PurchaseListBean> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public static class PurchaseListBean {

        /**
         * addTime and click are text, so ordering or arithmetic on them needs parsing first.
         */
        private String addTime;
        private String address;
        private String click;
        private String contrastiveNumber;
        /**
         * The id is a String here, unlike the int ids of the category entries in this package.
         */
        private String id;
        private String purchaseTitle;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getContrastiveNumber() {
            return contrastiveNumber;
        }

        public void setContrastiveNumber(String contrastiveNumber) {
            this.contrastiveNumber = contrastiveNumber;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPurchaseTitle() {
            return purchaseTitle;
        }

        public void setPurchaseTitle(String purchaseTitle) {
            this.purchaseTitle = purchaseTitle;
        }
    }
}
