/*
 * Holds a status code, a message, a number and a url as plain fields with getters and setters.
 * When never set, the status defaults to 0 and the three strings to null, and nothing is parsed or
 * validated.
 */
package com.dortetra.steelpipe.net.model;

public class ForgetInfo {

    private int status;
    private String msg;
    private String number;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
