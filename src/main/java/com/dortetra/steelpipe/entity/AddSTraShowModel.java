/*
 * Response holder for a list of steel trade products, each with name, material, specification,
 * price, stock and an image list. The objects are plain mutable getter and setter pairs with no
 * checks, so an unset list stays null and an unset status stays 0.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class AddSTraShowModel {

    /**
     * An int, so a missing status reads as 0.
     */
    private int status;
    /**
     * null, not empty, when never set, so callers must check before iterating.
     */
    private List<SteelTradeProductBean> steelTradeProduct;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SteelTradeProductBean> getSteelTradeProduct() {
        return steelTradeProduct;
    }

    public void setSteelTradeProduct(List<SteelTradeProductBean> steelTradeProduct) {
        this.steelTradeProduct = steelTradeProduct;
    }

    public static class SteelTradeProductBean {

        private String goodsName;
        private List<ImgArrayBean> imgArray;
        /**
         * One host per product, kept beside that product's imgArray entries.
         */
        private String imgHost;
        private String material;
        /**
         * Price and stock are strings, so any arithmetic needs parsing by the caller and may meet
         * non-numeric text.
         */
        private String salePrice;
        private String specification;
        private String stock;
        /**
         * Unit text for the stock, kept separate from the amount.
         */
        private String stockUnit;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public List<ImgArrayBean> getImgArray() {
            return imgArray;
        }

        public void setImgArray(List<ImgArrayBean> imgArray) {
            this.imgArray = imgArray;
        }

        public String getImgHost() {
            return imgHost;
        }

        public void setImgHost(String imgHost) {
            this.imgHost = imgHost;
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

        /**
         * Holds only an image URL; a product's several images arrive as entries in imgArray.
         */
        public static class ImgArrayBean {

            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
