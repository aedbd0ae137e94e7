package com.huawei.bone.data;

/**
 * One row of the band page's list: a label and the value shown beside it.
 */
public class BandDataItem {

    public String title;

    public String value;
}
