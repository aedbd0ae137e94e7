package com.huawei.bone.provider;

/**
 * One night of the band's detailed sleep data of one user (table sleep_datas): the detail
 * string of ProviderUtil, kept under the day it was logged.
 */
public class SleepDatasTable {

    public int rowId = -1;

    public String userId;

    /** yyyyMMdd. */
    public String logDate;

    /** One value per 200 s slot, comma separated. */
    public String sleepData;
}
