/*
 * A status plus a list of ADInfo entries; adList stays null rather than empty when it is never
 * set.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class ADResult {

    private int status;
    private List<ADInfo> adList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ADInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<ADInfo> adList) {
        this.adList = adList;
    }
}
