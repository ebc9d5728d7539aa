/*
 * Plain pair of two Strings, filled either by the two-argument constructor or by the no-argument
 * constructor followed by the setters.
 */
package com.dortetra.steelpipe.net.model;

/**
 * One region of the tender picker: v is the id, n the name (keys of ZBCityJson). toString gives
 * the name the picker shows.
 */
public class RegionModel {

    private String v;
    private String n;

    /**
     * With this constructor both fields stay null until the setters run, so toString returns null
     * until then.
     */
    public RegionModel() {
    }

    public RegionModel(String v, String n) {
        this.v = v;
        this.n = n;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    @Override
    public String toString() {
        return n;
    }
}
