package com.huawei.healthcloud.common.android.ui.model;

import java.io.Serializable;

/**
 * 错误信息封装类.
 * 
 */
public class ErrorInforModel implements Serializable {

    /**
     * Changing this UID makes earlier serialized errors fail to deserialize.
     */
    private static final long serialVersionUID = 4132217890968854468L;

    private int mErrorCode;
    
    /**
     * The message and extra info are plain Object fields; serialization fails unless both hold
     * Serializable values or null.
     */
    private Object mErrorMessage;
    
    private Object mExtraInfor;
    
    /**
     * 错误信息封装类的构造函数.
     * @param errorCode 错误类型
     * @param errorMessage 错误描述
     * @param obj 错误详细信息
     */
    public ErrorInforModel(int errorCode, Object errorMessage,Object obj) {
        super();
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
        this.mExtraInfor = obj;
    }

    /**
     * mErrorCode get方法.
     * @return 返回mErrorCode
     */
    public int getmErrorCode() {
        return mErrorCode;
    }

    /**
     * mErrorMessage get方法.
     * @return 返回mErrorMessage
     */
    public Object getmErrorMessage() {
        return mErrorMessage;
    }

    /**
     * mExtraInfor get method.
     * @return 返回mExtraInfor
     */
    public Object getmExtraInfor() {
        return mExtraInfor;
    }

    @Override
    public String toString() {
        return "CardRequestFailModel [mErrorCode=" + mErrorCode + ", mErrorMessage=" + mErrorMessage + ", mExtraInfor=" + mExtraInfor + "]";
    }

    
}
