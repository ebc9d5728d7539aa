/*
 * Holds four independent values, an int status plus msg, code and url strings, each written by its
 * setter and read back unchanged.
 */
package com.dortetra.steelpipe.entity;

public class InviteModel {

    private int status;
    private String msg;
    private String code;
    /**
     * Stored as text and not parsed or validated here.
     */
    private String url;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
