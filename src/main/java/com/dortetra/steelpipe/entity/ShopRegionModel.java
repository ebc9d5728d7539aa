/*
 * Wraps one name string; the only constructor takes it, so every instance starts from a value the
 * caller passes in, which may be null.
 */
package com.dortetra.steelpipe.entity;

/**
 * 地区选择项, 对应 ShopRegionJson 里的 {"n": "..."}; toString 给出选择器显示的名称
 */
public class ShopRegionModel {

    private String n;

    public ShopRegionModel(String n) {
        this.n = n;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    @Override
    public String toString() {
        return n;
    }
}
