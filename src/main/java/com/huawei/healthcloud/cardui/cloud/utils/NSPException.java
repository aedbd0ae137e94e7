package com.huawei.healthcloud.cardui.cloud.utils;

/**
 * A failed cloud service call, with its code: 1 for a call that could not be made or had no
 * answer, else the HTTP status the server gave.
 */
public class NSPException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public NSPException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
