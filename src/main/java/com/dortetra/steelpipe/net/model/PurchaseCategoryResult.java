/*
 * Holds a status code, a message and a list of category records, each with only a categoryName
 * string. The list is stored and returned by reference with no copy or null check, so callers must
 * handle a null list as well as an empty one.
 */
package com.dortetra.steelpipe.net.model;

import java.util.List;

public class PurchaseCategoryResult {

    private int status;
    private String msg;
    private List<PurchaseCategoryBean> purchaseCategory;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PurchaseCategoryBean> getPurchaseCategory() {
        return purchaseCategory;
    }

    public void setPurchaseCategory(List<PurchaseCategoryBean> purchaseCategory) {
        this.purchaseCategory = purchaseCategory;
    }

    public static class PurchaseCategoryBean {

        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
