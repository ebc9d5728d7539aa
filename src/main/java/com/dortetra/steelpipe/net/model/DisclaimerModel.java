/*
 * Carries a single url string, null until set, through a plain getter and setter.
 */
package com.dortetra.steelpipe.net.model;

public class DisclaimerModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
