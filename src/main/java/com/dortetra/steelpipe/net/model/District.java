/*
 * Holds a district's id, cid and name, fixed at construction; only name has a getter.
 */
package com.dortetra.steelpipe.net.model;

/**
 * A district read from res/xml/districts.xml; toString gives the name the spinner shows.
 */
public class District {

    private int id;
    private int cid;
    private String name;

    /**
     * Values are stored as given, with no checks.
     */
    public District(int id, int cid, String name) {
        this.id = id;
        this.cid = cid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
