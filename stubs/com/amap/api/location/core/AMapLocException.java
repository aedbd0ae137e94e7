/*
 * Stand-in for the AMap (Gaode) location SDK, which no registry serves: the error of a fix
 * (code 0 for none).
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final String errorMessage;

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
