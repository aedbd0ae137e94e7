/*
 * Holds a user's country, province and city as three separate text fields; each starts null and is
 * set and read through its own setter and getter, with no checks.
 */
package com.huawei.bone.social.model;

/**
 * Where a user lives, as the social server describes it.
 */
public class Region {

    private String country;

    private String province;

    private String city;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
