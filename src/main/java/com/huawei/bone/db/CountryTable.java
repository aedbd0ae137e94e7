package com.huawei.bone.db;

/**
 * The country or region and the time stamp check keys (table country, one row).
 */
public class CountryTable {
    public int rowId = -1;

    public String country;

    public String verifyKeyA;

    public String verifyKeyB;

    public String verifyKeyC;
}
