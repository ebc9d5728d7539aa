/*
 * Holds one city's id, pid, name and zipCode, all fixed at construction; only id and name have
 * getters.
 */
package com.dortetra.steelpipe.net.model;

/**
 * A city read from res/xml/cities.xml; toString gives the name the spinner shows.
 */
public class City {

    private int id;
    private int pid;
    private String name;
    private String zipCode;

    /**
     * Stores the four values as given, with no checks. A null name makes toString return null.
     */
    public City(int id, int pid, String name, String zipCode) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.zipCode = zipCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
