/*
 * Wraps a status and a list of acceptance bank categories, each reduced to a single name field.
 * Only categoryName is mapped, so fastjson drops any other keys in a category object when parsing.
 */
package com.dortetra.steelpipe.net.billmodel;

import java.util.List;

public class EnquiryTypeModel {

    private int status;
    private List<AcceptanceBankBean> acceptanceBank;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AcceptanceBankBean> getAcceptanceBank() {
        return acceptanceBank;
    }

    public void setAcceptanceBank(List<AcceptanceBankBean> acceptanceBank) {
        this.acceptanceBank = acceptanceBank;
    }

    public static class AcceptanceBankBean {

        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
