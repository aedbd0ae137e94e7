package com.huawei.healthcloud.response;

/**
 * Common part of every cloud response: the return code (0 is success, see ResultCode) and its
 * message.
 */
public class CommonResponse {
    protected int retCode;
    protected String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        return "CommonResponse [retCode=" + retCode + ", retMsg=" + retMsg + "]";
    }
}
