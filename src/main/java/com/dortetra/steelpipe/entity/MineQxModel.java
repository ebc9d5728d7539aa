/*
 * Holds shopType and status as ints; both default to 0, so an unset shopType cannot be told apart
 * from a stored 0.
 */
package com.dortetra.steelpipe.entity;

public class MineQxModel {

    private int shopType;
    private int status;

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
