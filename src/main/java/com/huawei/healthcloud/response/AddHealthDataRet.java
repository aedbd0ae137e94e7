package com.huawei.healthcloud.response;

/**
 * Result data of add health data of per date.
 */
public class AddHealthDataRet {
    private int retCode;
    private String logDate;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }
}
