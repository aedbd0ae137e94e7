package com.huawei.bone.sns.http;

/**
 * One name and value sent with a request.
 */
public class RequestParam {

    public final String name;

    public final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
