/*
 * Holds a status and an info message, both strings that stay null until set; status is text here,
 * not an int as in the other models.
 */
package com.dortetra.steelpipe.entity;

public class SMSCodeModel {

    private String info;
    private String status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
