package com.huawei.healthcloud.response;

/**
 * Result data of delete health data of multiple dates.
 * 
 */
public class DeleteDatasRet {
    
    /**
     * Overall return code plus one DeleteDataRet per date in the batch.
     */
    private int retCode;
    private DeleteDataRet[] detailRet;
    
    /**
     * Get result return code.
     * @return result return code.
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * Get result of delete health data of per date.
     * @return delete result array.
     */
    public DeleteDataRet[] getDetailRet() {
        // Returns the stored array itself, so a caller that changes its elements changes this
        // result.
        return detailRet;
    }
    
    /**
     * Set result return code.
     * @param retCode result return code.
     */
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /**
     * Set result of delete health data of per date.
     * @param detailRet delete result array.
     */
    public void setDetailRet(DeleteDataRet[] detailRet) {
        // A shallow copy, so later writes to the caller's array do not reach this object. A null
        // array stays null.
        if (null != detailRet) {
            this.detailRet = detailRet.clone();
        } else {
            this.detailRet = null;
        }
    }
}
