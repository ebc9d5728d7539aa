/*
 * Fixed after construction: the id and name are set once in the constructor, and neither has a
 * setter.
 */
package com.dortetra.steelpipe.net.model;

/**
 * A province read from res/xml/provinces.xml; toString gives the name the spinner shows.
 */
public class Province {

    private int id;
    private String name;

    public Province(int id, String name) {
        this.id = id;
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
