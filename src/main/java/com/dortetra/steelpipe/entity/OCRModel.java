/*
 * Holds an int errorcode and a list of ItemsBean entries, each carrying one itemstring; the class
 * only stores what is set and never inspects errorcode.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class OCRModel {

    private int errorcode;
    /**
     * Null until setItems is called, so readers must check before iterating.
     */
    private List<ItemsBean> items;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String itemstring;

        public String getItemstring() {
            return itemstring;
        }

        public void setItemstring(String itemstring) {
            this.itemstring = itemstring;
        }
    }
}
