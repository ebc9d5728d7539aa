// Stand-in for the Baidu location SDK: a located point with its address parts.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;

    BDLocation(double latitude, double longitude, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        // Fixed to 中国 whenever a province is set; the SDK gives the located country.
        return province == null ? null : "中国";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * The setting gives no street.
     */
    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        if (province == null) {
            return null;
        }
        return getCountry() + province + (city == null ? "" : city) + (district == null ? "" : district);
    }
}
