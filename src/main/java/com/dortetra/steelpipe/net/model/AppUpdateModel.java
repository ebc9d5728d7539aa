/*
 * Holds update details: a version name, a version code and a download address, all kept as text.
 */
package com.dortetra.steelpipe.net.model;

public class AppUpdateModel {

    private String versionName;
    /**
     * versionCode is text, so parse it before comparing; as strings, "10" sorts before "9".
     */
    private String versionCode;
    private String appUrl;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
