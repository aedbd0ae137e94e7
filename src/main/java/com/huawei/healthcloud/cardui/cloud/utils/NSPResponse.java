package com.huawei.healthcloud.cardui.cloud.utils;

/**
 * The server's answer to a service call: its HTTP status and body.
 */
public class NSPResponse {
    private final int code;
    private final String content;

    public NSPResponse(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NSPResponse [code=" + code + ", length=" + (content == null ? 0 : content.length()) + "]";
    }
}
