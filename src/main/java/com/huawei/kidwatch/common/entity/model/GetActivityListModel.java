/*
 * Holds a URL, a numeric device type and a raw JSONObject response. Only the last two have
 * accessors; url is read and written directly.
 */
package com.huawei.kidwatch.common.entity.model;

import org.json.JSONObject;

public class GetActivityListModel extends BaseEntityModel {

    public String url = "";

    public int deviceType;

    public JSONObject response;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // The response is printed through the JSONObject's own toString, and a null response
        // prints as "null".
        return "GetActivityListModel{" + "url='" + url + '\'' + ", deviceType=" + deviceType + ", response=" + response
                + '}';
    }
}
