/*
 * Holds a status code and an array of ShopAuditInfo records; the array is stored and returned as
 * is, not copied, and is null until set.
 */
package com.dortetra.steelpipe.net.model;

public class ShopAuditResultInfo {

    private int status;
    private ShopAuditInfo[] shopAudit;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ShopAuditInfo[] getShopAudit() {
        return shopAudit;
    }

    public void setShopAudit(ShopAuditInfo[] shopAudit) {
        this.shopAudit = shopAudit;
    }
}
