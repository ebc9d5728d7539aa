/*
 * Flat record of eighteen String fields, each with a getter and setter and no other logic. Every
 * field starts as null and takes whatever text is set, so numeric-looking values stay unparsed and
 * unchecked.
 */
package com.dortetra.steelpipe.net.model;

public class purchaseReply {

    /**
     * The five hid-prefixed fields are ordinary Strings like the rest; nothing here treats them
     * differently or keeps them from being changed.
     */
    private String hidPurchaseReplyID;
    private String hidPurchasePriceID;
    private String hidUserID;
    private String hidUserName;
    private String hidAddTime;
    /**
     * company and realName are separate Strings with no link between them.
     */
    private String company;
    private String realName;
    private String goodsName;
    /**
     * material, specification and standard are free text, with no list of allowed values.
     */
    private String material;
    private String specification;
    private String standard;
    /**
     * quantity and singleWeight are text; nothing here parses them, multiplies them or checks that
     * they are numbers.
     */
    private String quantity;
    private String singleWeight;
    private String technology;
    private String deliveryPlace;
    /**
     * price and freight are likewise text, so no sum of the two is computed here and no precision
     * is fixed.
     */
    private String price;
    private String freight;
    /**
     * isPass is a String, not a boolean, so any value may be stored, and null means it was never
     * set.
     */
    private String isPass;

    public String getHidPurchaseReplyID() {
        return hidPurchaseReplyID;
    }

    public void setHidPurchaseReplyID(String hidPurchaseReplyID) {
        this.hidPurchaseReplyID = hidPurchaseReplyID;
    }

    public String getHidPurchasePriceID() {
        return hidPurchasePriceID;
    }

    public void setHidPurchasePriceID(String hidPurchasePriceID) {
        this.hidPurchasePriceID = hidPurchasePriceID;
    }

    public String getHidUserID() {
        return hidUserID;
    }

    public void setHidUserID(String hidUserID) {
        this.hidUserID = hidUserID;
    }

    public String getHidUserName() {
        return hidUserName;
    }

    public void setHidUserName(String hidUserName) {
        this.hidUserName = hidUserName;
    }

    public String getHidAddTime() {
        return hidAddTime;
    }

    public void setHidAddTime(String hidAddTime) {
        this.hidAddTime = hidAddTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSingleWeight() {
        return singleWeight;
    }

    public void setSingleWeight(String singleWeight) {
        this.singleWeight = singleWeight;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
