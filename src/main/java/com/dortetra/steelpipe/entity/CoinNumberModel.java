/*
 * Pairs a result string with an int status; both are only stored and returned, and status reads 0
 * while unset.
 */
package com.dortetra.steelpipe.entity;

public class CoinNumberModel {

    private String result;
    private int status;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
