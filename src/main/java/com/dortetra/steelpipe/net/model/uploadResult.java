/*
 * Holds an int status, a message string and a path string; each value is stored by its setter and
 * returned unchanged by its getter, and stays at zero or null until set.
 */
package com.dortetra.steelpipe.net.model;

public class uploadResult {

    private int status;
    private String msg;
    private String path;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
