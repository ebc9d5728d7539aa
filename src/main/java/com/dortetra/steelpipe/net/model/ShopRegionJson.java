/*
 * Holds a fixed JSON array of 31 province-level region names, each in an object under the single
 * key n, for code that parses it into a region list.
 */
package com.dortetra.steelpipe.net.model;

public class ShopRegionJson {
    /**
     * Built only from string literals, so the pieces are joined into one string at compile time.
     */
    public static String cityJson="[{\"n\": \"北京市\"}, " +
            "{\"n\": \"天津市\"}, {\"n\": \"河北省\"}, " +
            "{\"n\": \"山西省\"}, {\"n\": \"内蒙古自治区\"}, " +
            "{\"n\": \"辽宁省\"}, {\"n\": \"吉林省\"}, " +
            "{\"n\": \"黑龙江省\"}, {\"n\": \"上海市\"}, " +
            "{\"n\": \"江苏省\"}, {\"n\": \"浙江省\"}, " +
            "{\"n\": \"安徽省\"}, {\"n\": \"福建省\"}, " +
            "{\"n\": \"江西省\"}, {\"n\": \"山东省\"}, " +
            "{\"n\": \"河南省\"}, {\"n\": \"湖北省\"}, " +
            "{\"n\": \"湖南省\"}, {\"n\": \"广东省\"}, " +
            "{\"n\": \"广西壮族自治区\"}, {\"n\": \"海南省\"}, " +
            "{\"n\": \"重庆市\"}, {\"n\": \"四川省\"}, " +
            "{\"n\": \"贵州省\"}, {\"n\": \"云南省\"}, " +
            "{\"n\": \"西藏自治区\"}, {\"n\": \"陕西省\"}, " +
            "{\"n\": \"甘肃省\"}, {\"n\": \"青海省\"}, " +
            "{\"n\": \"宁夏回族自治区\"}, {\"n\": \"新疆维吾尔自治区\"}" +
            "]";

}
