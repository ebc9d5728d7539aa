/*
 * Holds an int status and a list of myreply records; the list is stored and returned without
 * copying and stays null until set.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class myreplyResult {

    private int status;
    private List<myreply> myPurchaseReplyList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<myreply> getMyPurchaseReplyList() {
        return myPurchaseReplyList;
    }

    public void setMyPurchaseReplyList(List<myreply> myPurchaseReplyList) {
        this.myPurchaseReplyList = myPurchaseReplyList;
    }
}
