/*
 * Holds a status and a list of MyPurchaseReplyBBean entries, each with freight, isPass, isTaxPrice
 * and price, all as strings.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class PriceItemMessageModel {

    /**
     * Null until set; getMyPurchaseReplyB returns the stored list itself.
     */
    private List<MyPurchaseReplyBBean> myPurchaseReplyB;
    private int status;

    public List<MyPurchaseReplyBBean> getMyPurchaseReplyB() {
        return myPurchaseReplyB;
    }

    public void setMyPurchaseReplyB(List<MyPurchaseReplyBBean> myPurchaseReplyB) {
        this.myPurchaseReplyB = myPurchaseReplyB;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class MyPurchaseReplyBBean {

        private String freight;
        /**
         * isPass and isTaxPrice are strings, not booleans, so any yes/no reading of them depends
         * on the text set; this class does no conversion.
         */
        private String isPass;
        private String isTaxPrice;
        /**
         * price and freight are text, so a total such as price plus freight needs both parsed to
         * numbers first.
         */
        private String price;

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getIsTaxPrice() {
            return isTaxPrice;
        }

        public void setIsTaxPrice(String isTaxPrice) {
            this.isTaxPrice = isTaxPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
