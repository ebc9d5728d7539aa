/*
 * Holds a status and a list of entries that carry only a categoryName and no id, so entries can be
 * told apart only by their text.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class FactoryOwnershipModel {

    /**
     * Null until set, and returned as the same list object rather than a copy.
     */
    private List<FactoryOwnershipBean> factoryOwnership;
    private int status;

    public List<FactoryOwnershipBean> getFactoryOwnership() {
        return factoryOwnership;
    }

    public void setFactoryOwnership(List<FactoryOwnershipBean> factoryOwnership) {
        this.factoryOwnership = factoryOwnership;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class FactoryOwnershipBean {

        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
