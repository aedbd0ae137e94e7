package com.huawei.healthcloud.response;

/**
 * Result code
 * 
 *
 */
public interface ResultCode {
    /**
     * Successful
     */
    public static final int SUCCESS = 0;
    /**
     * Insert duplicate data.
     */
    public static final int DUPLICATE_INSERT = 13305;
    
    /**
     * System internal error
     */
    public static final int INNER_ERROR = 13201;
    /**
     * Invalid parameter
     */
    public static final int INVALID_PARAMETER = 13202;
}
