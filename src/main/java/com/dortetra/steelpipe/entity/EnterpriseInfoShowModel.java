/*
 * Holds a server message, a status code and a list of processing-enterprise rows. Compared with
 * ComHomeModel it adds msg, and its own nested row class has the same seven string fields but
 * declares its accessors in a different order. It performs no checks: msg and the list are null,
 * and status is 0, until set.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class EnterpriseInfoShowModel {

    /**
     * Text to show alongside status; nothing here decides when it applies.
     */
    private String msg;
    private int status;
    private List<ProcessingEnterpriseBean> processingEnterprise;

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

    public List<ProcessingEnterpriseBean> getProcessingEnterprise() {
        return processingEnterprise;
    }

    public void setProcessingEnterprise(List<ProcessingEnterpriseBean> processingEnterprise) {
        this.processingEnterprise = processingEnterprise;
    }

    /**
     * Declared separately from ComHomeModel.ProcessingEnterpriseBean, so a row of one type cannot
     * be passed where the other is expected.
     */
    public static class ProcessingEnterpriseBean {

        /**
         * All seven fields are strings; output value, headcount and area must be parsed before any
         * numeric use.
         */
        private String annualOutputValue;
        private String establishmentDate;
        private String factoryOwnership;
        private String numberOfEmployees;
        private String pipelineNumber;
        private String technology;
        private String workshopArea;

        /**
         * Accessor order differs from field order, which has no effect on behaviour.
         */
        public String getEstablishmentDate() {
            return establishmentDate;
        }

        public void setEstablishmentDate(String establishmentDate) {
            this.establishmentDate = establishmentDate;
        }

        public String getNumberOfEmployees() {
            return numberOfEmployees;
        }

        public void setNumberOfEmployees(String numberOfEmployees) {
            this.numberOfEmployees = numberOfEmployees;
        }

        public String getPipelineNumber() {
            return pipelineNumber;
        }

        public void setPipelineNumber(String pipelineNumber) {
            this.pipelineNumber = pipelineNumber;
        }

        public String getFactoryOwnership() {
            return factoryOwnership;
        }

        public void setFactoryOwnership(String factoryOwnership) {
            this.factoryOwnership = factoryOwnership;
        }

        public String getWorkshopArea() {
            return workshopArea;
        }

        public void setWorkshopArea(String workshopArea) {
            this.workshopArea = workshopArea;
        }

        public String getAnnualOutputValue() {
            return annualOutputValue;
        }

        public void setAnnualOutputValue(String annualOutputValue) {
            this.annualOutputValue = annualOutputValue;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }
    }
}
