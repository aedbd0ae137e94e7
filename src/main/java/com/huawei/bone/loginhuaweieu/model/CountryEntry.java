package com.huawei.bone.loginhuaweieu.model;

/**
 * A country of the country list: its name and dialing number.
 */
public class CountryEntry {
    private final String name;

    private final String number;

    public CountryEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
