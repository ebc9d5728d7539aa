/*
 * Tree node: two Strings plus s, a list of child nodes of this same type, so a nesting of any
 * depth fits under one root object. s may be null, which code walking the tree must treat as no
 * children.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class SteelCategory {

    private String n;
    private String v;
    private List<SteelCategory> s;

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

    public List<SteelCategory> getS() {
        return s;
    }

    public void setS(List<SteelCategory> s) {
        this.s = s;
    }
}
