/*
 * Low-level request callback: raw reply text, or error code with exception.
 */
package com.huawei.healthcloud;

public interface IHTTPOperationResult {

    public void operationResult(String retString);

    public void exception(int code, Exception e);

}
