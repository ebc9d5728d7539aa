/*
 * Holds a status code and a list of mypurchase records, kept by reference and null until
 * setPurchaseList runs.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class mypurchaseResult {

    private int status;
    private List<mypurchase> purchaseList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<mypurchase> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<mypurchase> purchaseList) {
        this.purchaseList = purchaseList;
    }
}
