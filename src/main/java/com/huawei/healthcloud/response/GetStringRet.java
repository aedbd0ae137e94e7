package com.huawei.healthcloud.response;

/**
 * A response whose payload is one string.
 */
public class GetStringRet extends CommonResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
