/*
 * Holds a status code and a list of steel-trade enterprise rows, each reduced to one main-product
 * string. Nothing is validated, and the list stays null until set.
 */
package com.dortetra.steelpipe.entity;

import java.util.List;

public class ShowSTzyModel {

    private int status;
    private List<SteelTradeEnterpriseBean> steelTradeEnterprise;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SteelTradeEnterpriseBean> getSteelTradeEnterprise() {
        return steelTradeEnterprise;
    }

    public void setSteelTradeEnterprise(List<SteelTradeEnterpriseBean> steelTradeEnterprise) {
        this.steelTradeEnterprise = steelTradeEnterprise;
    }

    /**
     * Row with only mainProduct; any other enterprise data is absent from this type.
     */
    public static class SteelTradeEnterpriseBean {

        private String mainProduct;

        public String getMainProduct() {
            return mainProduct;
        }

        public void setMainProduct(String mainProduct) {
            this.mainProduct = mainProduct;
        }
    }
}
