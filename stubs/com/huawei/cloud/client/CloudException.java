/*
 * Stand-in for the cloud SDK's CloudException (com.huawei.cloud.client): a failed cloud call with
 * its error code (the server's NSP_STATUS, an HTTP status, or -1 when no reply came).
 */
package com.huawei.cloud.client;

public class CloudException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public CloudException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
