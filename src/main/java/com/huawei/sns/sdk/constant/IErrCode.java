package com.huawei.sns.sdk.constant;

/**
 * Error codes compared as plain ints. 0 means success and every other value is a failure, so
 * existing numbers must keep their meaning.
 */
public interface IErrCode 
{
    // Common
    
    /** 0：成功*/
    int ERR_OK = 0;
    
    /** 1：鉴权失败*/
    int ERR_AUTH_DENIED = 1;
    
    /** 2：通信错误*/
    int ERR_COMM = 2;
    
    /** 3：不支持*/
    int ERR_UNSUPPORT = 3;
    
    /** 4：应用未安装*/
    int ERR_NO_APP = 4;
    
    /** 5：应用禁止访问*/
    int ERR_FORBIDDEN = 5;
    
    /** 6：API调用者版本低*/
    int ERR_APPVER_LOW = 6;
    
    /** 7：SNSSDK版本低*/
    int ERR_SDKVER_LOW = 7;    
    
    /** 8：用户取消操作*/
    int ERR_USER_CANCEL = 8;    

    /** 9：参数错误*/
    int ERR_PARAM = 9;    

    /** 10：网络错误*/
    int ERR_NETWORK = 10;  
    
    /** 11：SNSSDK尚未初始化 */
    int ERR_NO_INIT = 11;    
    
    /** 12：同步中 */
    int ERR_SYNC = 12;      
    
    /** 13：Activity错误 */
    int ERR_ACTIVITY = 13;     
}
