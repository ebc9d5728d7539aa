/*
 * Carries the details of one shop audit: company name, three registration numbers each paired with
 * a URL, a result text, display and merge flags, a legal person, and a registered province, city,
 * area and address with an image domain. Every property is a bare getter and setter pair with no
 * checks. Fields come in two styles: private ones at the top and package-private ones declared
 * among the methods.
 */
package com.dortetra.steelpipe.net.model;

public class ShopAuditInfo {
    /**
     * shopCategoryID and isShow are ints that read 0 when unset; all other properties start as
     * null Strings.
     */
    private int shopCategoryID;
    private String company;
    private String businessNo;
    /**
     * businessUrl, taxUrl and organizationUrl each sit next to their matching number field;
     * nothing here ties a URL to imgDomain, so combining them is up to the reader.
     */
    private String businessUrl;
    private String taxNo;
    private String taxUrl;
    private String organizationNo;
    private String organizationUrl;

    private String result;

    private int isShow;

    /**
     * isMerging is a String while the similar flag isShow is an int, so the two are set and tested
     * in different ways.
     */
    private String isMerging;

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    /**
     * Declared without an access modifier, so other classes in this package can read or write
     * legalPerson directly as well as through its accessors; the same holds for imgDomain and the
     * registered location fields.
     */
    String legalPerson;

    String imgDomain;

    String registeredProvince;

    String registeredCity;

    String registeredArea;

    public String getRegisteredProvince() {
        return registeredProvince;
    }

    public void setRegisteredProvince(String registeredProvince) {
        this.registeredProvince = registeredProvince;
    }

    public String getRegisteredCity() {
        return registeredCity;
    }

    public void setRegisteredCity(String registeredCity) {
        this.registeredCity = registeredCity;
    }

    public String getRegisteredArea() {
        return registeredArea;
    }

    public void setRegisteredArea(String registeredArea) {
        this.registeredArea = registeredArea;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    String registeredAddress;

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    public String getIsMerging() {
        return isMerging;
    }

    public void setIsMerging(String isMerging) {
        this.isMerging = isMerging;
    }

    public int getShopCategoryID() {
        return shopCategoryID;
    }

    public void setShopCategoryID(int shopCategoryID) {
        this.shopCategoryID = shopCategoryID;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getTaxUrl() {
        return taxUrl;
    }

    public void setTaxUrl(String taxUrl) {
        this.taxUrl = taxUrl;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getOrganizationUrl() {
        return organizationUrl;
    }

    public void setOrganizationUrl(String organizationUrl) {
        this.organizationUrl = organizationUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
