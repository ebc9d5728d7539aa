/*
 * Recursive node shaped like SteelCategory: two Strings and s, a list of child SteelRegion nodes,
 * so one root can hold a whole hierarchy. A null s must be read as having no children.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class SteelRegion {

    private String n;
    private String v;
    private List<SteelRegion> s;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public List<SteelRegion> getS() {
        return s;
    }

    public void setS(List<SteelRegion> s) {
        this.s = s;
    }
}
