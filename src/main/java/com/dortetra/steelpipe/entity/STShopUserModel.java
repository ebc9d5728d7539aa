package com.dortetra.steelpipe.entity;

/**
 * ShopUserShow 的回答，和 ShopUserShowModel 同一个
 */
public class STShopUserModel extends ShopUserShowModel {
}
