/*
 * Holds a response message and a response code, both as strings. Each is null until its setter
 * runs, and nothing here checks or parses them.
 */
package com.huawei.bone.social.model;

public class ResponseHandler {
    private String responsemesage;

    private String responsecode;


    public String getResponsemesage() {
        return responsemesage;
    }

    public void setResponsemesage(String responsemesage) {
        this.responsemesage = responsemesage;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

}
