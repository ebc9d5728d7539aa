/*
 * Data holder for a status code and a list of trading modes, each exposing only a category name.
 * It has plain getters and setters with no logic.
 */
package com.dortetra.steelpipe.net.billmodel;

import java.util.List;

public class DisBusinessModel {


    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TradingModeBean> getTradingMode() {
        return tradingMode;
    }

    public void setTradingMode(List<TradingModeBean> tradingMode) {
        this.tradingMode = tradingMode;
    }

    private List<TradingModeBean> tradingMode;



    /**
     * Each trading-mode entry carries just a category name.
     */
    public static class TradingModeBean {

        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
