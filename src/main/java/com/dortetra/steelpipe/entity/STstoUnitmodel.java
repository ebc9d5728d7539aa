/*
 * Holds a status code and a list of stock unit rows, each carrying a single unit string. It stores
 * and returns values without checks.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class STstoUnitmodel {

    private int status;
    private List<StockUnitBean> stockUnit;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<StockUnitBean> getStockUnit() {
        return stockUnit;
    }

    public void setStockUnit(List<StockUnitBean> stockUnit) {
        this.stockUnit = stockUnit;
    }

    /**
     * Single-field row; the unit text is kept exactly as set.
     */
    public static class StockUnitBean {

        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
