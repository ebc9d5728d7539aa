/*
 * Holds a status and a list of price options. Each option has a consumeTypeName, an includeMonth
 * string, an original price, a preferential price and a tid. Values are stored and returned as
 * given, with no check that the preferential price is at most the original.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class PriceGQModel {

    private List<PriceListBean> priceList;
    private int status;

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class PriceListBean {

        private String consumeTypeName;
        /**
         * Text, so using it as a count needs parsing outside this class.
         */
        private String includeMonth;
        private int originalPrice;
        /**
         * Being ints, the two prices take no fractions; a difference such as 100 minus 80 giving
         * 20 has to be worked out by the caller.
         */
        private int preferentialPrice;
        private int tid;

        public String getConsumeTypeName() {
            return consumeTypeName;
        }

        public void setConsumeTypeName(String consumeTypeName) {
            this.consumeTypeName = consumeTypeName;
        }

        public String getIncludeMonth() {
            return includeMonth;
        }

        public void setIncludeMonth(String includeMonth) {
            this.includeMonth = includeMonth;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(int preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }
    }
}
