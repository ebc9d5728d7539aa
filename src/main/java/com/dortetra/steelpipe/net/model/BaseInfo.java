/*
 * A generic reply carrying a status, a message, a shop id and a time string. Status reads 0 and
 * the other fields stay null when the reply omits them, and time stays as text, so any date use
 * requires parsing.
 */
package com.dortetra.steelpipe.net.model;

public class BaseInfo {

    private int status;
    private String msg;
    private String shopID;
    private String time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
