/*
 * Callback receiving a reply string together with a success flag.
 */
package com.huawei.healthcloud;

public interface IOperationResult{

    public void operationResult(String retString, boolean isSuccessed);

}
