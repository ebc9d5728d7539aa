/*
 * Holds one reply to a purchase request as text properties: goods name, material, specification,
 * standard, quantity, unit, weight, process, price, freight, delivery place and an isPass status,
 * each behind a plain getter and setter.
 */
package com.dortetra.steelpipe.net.model;

public class myPurchaseReply {

	/**
	 * Field names start with a capital letter and setter parameters start lower case; Java is
	 * case-sensitive, so an assignment such as GoodsName = goodsName writes the field without
	 * needing this.
	 */
	private String DeliveryPlace;  //交货地点
	private String GoodsName;  //管材名称
	private String Material;  //材质
	private String Specification;  //规格
	private String Standard;  //标准
	private String Quantity;  //数量
	private String Unit;  //单位
	private String SingleWeight;  //重量
	private String Technology;  //工艺
	/**
	 * Price, Freight, Quantity and SingleWeight are kept as text, so any total must parse them
	 * first.
	 */
	private String Price;      //价格
	private String Freight;  //运费

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getMaterial() {
		return Material;
	}

	public void setMaterial(String material) {
		Material = material;
	}

	public String getSpecification() {
		return Specification;
	}

	public void setSpecification(String specification) {
		Specification = specification;
	}

	public String getStandard() {
		return Standard;
	}

	public void setStandard(String standard) {
		Standard = standard;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getDeliveryPlace() {
		return DeliveryPlace;
	}

	public void setDeliveryPlace(String deliveryPlace) {
		DeliveryPlace = deliveryPlace;
	}

	public String getTechnology() {
		return Technology;
	}

	public void setTechnology(String technology) {
		Technology = technology;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getFreight() {
		return Freight;
	}

	public void setFreight(String freight) {
		Freight = freight;
	}

	/**
	 * Declared among the methods rather than with the other fields, which doesn't change
	 * behaviour; unlike the rest, its name is lower case and its setter assigns through this.
	 */
	private String isPass;

	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public String getSingleWeight() {
		return SingleWeight;
	}

	public void setSingleWeight(String singleWeight) {
		SingleWeight = singleWeight;
	}


}
