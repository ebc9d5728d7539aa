/*
 * Carries openExpireTime as raw text plus an int status; the time is never parsed here, so its
 * format is whatever was set.
 */
package com.dortetra.steelpipe.entity;

public class EndTimeModel {

    private String openExpireTime;
    private int status;

    public String getOpenExpireTime() {
        return openExpireTime;
    }

    public void setOpenExpireTime(String openExpireTime) {
        this.openExpireTime = openExpireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
