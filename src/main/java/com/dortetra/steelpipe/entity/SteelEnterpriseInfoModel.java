/*
 * Holds one parsed enterprise-info response: a message string, an integer status and a list of
 * entries that each carry three descriptive strings. It is a plain mutable holder with no logic,
 * so every field stays null or 0 until its setter runs, and readers must check the list for null
 * before iterating.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class SteelEnterpriseInfoModel {

    private String msg;
    private int status;
    /**
     * The setter stores the caller's list reference as is and the getter returns that same
     * reference, so changes made through either are shared.
     */
    private List<UseSteelEnterpriseBean> useSteelEnterprise;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UseSteelEnterpriseBean> getUseSteelEnterprise() {
        return useSteelEnterprise;
    }

    public void setUseSteelEnterprise(List<UseSteelEnterpriseBean> useSteelEnterprise) {
        this.useSteelEnterprise = useSteelEnterprise;
    }

    /**
     * Static nested type, so entries can be built without an outer model instance.
     */
    public static class UseSteelEnterpriseBean {

        private String managementModel;
        private String processingMode;
        private String mainProduct;

        public String getManagementModel() {
            return managementModel;
        }

        public void setManagementModel(String managementModel) {
            this.managementModel = managementModel;
        }

        public String getProcessingMode() {
            return processingMode;
        }

        public void setProcessingMode(String processingMode) {
            this.processingMode = processingMode;
        }

        public String getMainProduct() {
            return mainProduct;
        }

        public void setMainProduct(String mainProduct) {
            this.mainProduct = mainProduct;
        }
    }
}
