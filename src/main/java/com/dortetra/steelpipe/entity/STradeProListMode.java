/*
 * Carries a page of product entries with a status code, a message and a total page count. Each
 * product has a numeric goods ID and text fields for name, image path, material, specification,
 * sale price, stock and stock unit. Values pass through the accessors unchanged, and the list is
 * shared by reference.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class STradeProListMode {

    /**
     * Null until set; nothing here derives it from status.
     */
    private String msg;
    private int pageCount;
    /**
     * An int status that reads 0 if never set.
     */
    private int status;
    private List<SteelTradeProductListBean> steelTradeProductList;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SteelTradeProductListBean> getSteelTradeProductList() {
        return steelTradeProductList;
    }

    public void setSteelTradeProductList(List<SteelTradeProductListBean> steelTradeProductList) {
        this.steelTradeProductList = steelTradeProductList;
    }

    /**
     * A static nested bean, so it can be created on its own without an outer instance.
     */
    public static class SteelTradeProductListBean {

        /**
         * The only numeric field in the product, defaulting to 0.
         */
        private int goodsID;
        private String goodsName;
        private String imgUrl;
        private String material;
        /**
         * Price and stock are strings, so comparing or summing them needs parsing first; compared
         * as text, "9" sorts after "10".
         */
        private String salePrice;
        private String specification;
        private String stock;
        /**
         * The unit is kept apart from stock, so display code must join the two itself.
         */
        private String stockUnit;

        public int getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(int goodsID) {
            this.goodsID = goodsID;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getStockUnit() {
            return stockUnit;
        }

        public void setStockUnit(String stockUnit) {
            this.stockUnit = stockUnit;
        }
    }
}
