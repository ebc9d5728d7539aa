/*
 * Wraps a status and a list of processing-enterprise profile rows. The row fields are all strings,
 * including ones that read like numbers or dates, so any arithmetic or date handling belongs to
 * callers. The same row shape appears as a separate nested class in EnterpriseInfoShowModel, and
 * the two types are not interchangeable.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class ComHomeModel {

    private int status;
    /**
     * Null until set.
     */
    private List<ProcessingEnterpriseBean> processingEnterprise;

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
     * Seven string fields with paired accessors and no other behaviour.
     */
    public static class ProcessingEnterpriseBean {

        private String annualOutputValue;
        /**
         * Date kept as raw text; no format is assumed.
         */
        private String establishmentDate;
        private String factoryOwnership;
        /**
         * Employee count as text, so a value like "120" has to be parsed before comparing.
         */
        private String numberOfEmployees;
        private String pipelineNumber;
        private String technology;
        /**
         * Area as text; sorting by it would compare strings, where "90" comes after "100".
         */
        private String workshopArea;

        public String getAnnualOutputValue() {
            return annualOutputValue;
        }

        public void setAnnualOutputValue(String annualOutputValue) {
            this.annualOutputValue = annualOutputValue;
        }

        public String getEstablishmentDate() {
            return establishmentDate;
        }

        public void setEstablishmentDate(String establishmentDate) {
            this.establishmentDate = establishmentDate;
        }

        public String getFactoryOwnership() {
            return factoryOwnership;
        }

        public void setFactoryOwnership(String factoryOwnership) {
            this.factoryOwnership = factoryOwnership;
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

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        public String getWorkshopArea() {
            return workshopArea;
        }

        public void setWorkshopArea(String workshopArea) {
            this.workshopArea = workshopArea;
        }
    }
}
