package com.huawei.healthcloud.response;

/**
 * Result data of delete health data of per date.
 * 
 */
public class DeleteDataRet {
    
    /**
     * Plain holder for the outcome of deleting one date's data; both fields stay at their defaults
     * until set.
     */
    private int retCode;
    private String logDate;
    
    /**
     * Set result return code.
     * @param retCode result return code.
     */
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    
    /**
     * Set delete data date.
     * @param logDate date of the deleted data
     */
    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }
    
    /**
     * Get return code number.
     * @return result return code.
     */
    public int getRetCode() {
        return retCode;
    }
    
    /**
     * Get delete data date.
     * @return date of the deleted data
     */
    public String getLogDate() {
        return logDate;
    }
}
