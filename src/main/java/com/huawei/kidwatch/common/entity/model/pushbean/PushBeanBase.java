/*
 * Minimal push message carrying an id and a type string, both empty by default; toString prints
 * both.
 */
package com.huawei.kidwatch.common.entity.model.pushbean;

public class PushBeanBase {

    public String pushId = "";
    
    public String pushType = "";

    @Override
    public String toString() {
        return "PushBeanBase{" +
                "pushId='" + pushId + '\'' +
                ", pushType='" + pushType + '\'' +
                '}';
    }
}
