/*
 * Collects the user's details through package-private setters and writes them as one JSON object
 * for the page bridge.
 */
package com.huawei.sns.ui.browser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a trusted page may learn of the signed-in user, as JSON.
 */
final class AuthInfo {
    private String st;
    private String deviceId;
    private String deviceType;
    private String packageName;
    private String userId;
    private boolean clickedFromMp;

    void setSt(String st) {
        this.st = st;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setClickedFromMp(boolean clickedFromMp) {
        this.clickedFromMp = clickedFromMp;
    }

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset string fields are left
            // out of the output rather than written as null.
            json.put("st", st);
            json.put("deviceId", deviceId);
            json.put("deviceType", deviceType);
            json.put("packageName", packageName);
            json.put("userId", userId);
            // The flag is published under the key "mpClick", not its field name.
            json.put("mpClick", clickedFromMp);
        } catch (JSONException e) {
            // On failure the caller gets an empty object rather than a partial one.
            return "{}";
        }
        return json.toString();
    }
}
