/*
 * Holds a list of purchase unit entries, each a single unit string; the list is null until set and
 * is returned as the same object the setter received.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class UnitModle {

    private List<PurchaseUnitBean> purchaseUnit;

    public List<PurchaseUnitBean> getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(List<PurchaseUnitBean> purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public static class PurchaseUnitBean {

        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
