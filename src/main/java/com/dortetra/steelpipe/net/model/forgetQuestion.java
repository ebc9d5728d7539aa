/*
 * Holds an id and a categoryName as Strings, both null until their setters run, so toString
 * returns null before setCategoryName is called.
 */
package com.dortetra.steelpipe.net.model;

/**
 * One security question; toString gives the text the spinner shows.
 */
public class forgetQuestion {

    private String id;
    private String categoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return categoryName;
    }
}
