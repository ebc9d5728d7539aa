/*
 * Holds a status and a list of MumberOfEmployeesBean entries that carry only a categoryName
 * string.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class NumberOfEmployeesModel {

    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<MumberOfEmployeesBean> mumberOfEmployees;
    private int status;

    public List<MumberOfEmployeesBean> getMumberOfEmployees() {
        return mumberOfEmployees;
    }

    public void setMumberOfEmployees(List<MumberOfEmployeesBean> mumberOfEmployees) {
        this.mumberOfEmployees = mumberOfEmployees;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class MumberOfEmployeesBean {

        /**
         * With no id, entries can be told apart only by categoryName.
         */
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
