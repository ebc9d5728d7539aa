/*
 * Holds a status code, a message and a result. The result is kept as a plain string, so any
 * structure inside it must be parsed by the caller.
 */
package com.dortetra.steelpipe.net.model;

public class JsonResult {

    private int status;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
