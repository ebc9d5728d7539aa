/*
 * Holds a status code and a list of purchaseReply entries; each value is stored by its setter and
 * returned unchanged by its getter, and stays at zero or null until set.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class purchaseReplyResult {

    private int status;
    private List<purchaseReply> purchaseReplyList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<purchaseReply> getPurchaseReplyList() {
        return purchaseReplyList;
    }

    public void setPurchaseReplyList(List<purchaseReply> purchaseReplyList) {
        this.purchaseReplyList = purchaseReplyList;
    }
}
