package com.huawei.bone.sns.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's answers, JSON objects whose "resultCode" 0 means success, and holds the
 * parameters that a screen hands on for its requests.
 */
public class HttpResponseHandler {

    private final List<RequestParam> params = new ArrayList<RequestParam>();

    /** Keeps a parameter for the requests made with this handler. */
    public void send(RequestParam param) {
        if (param != null) {
            params.add(param);
        }
    }

    public List<RequestParam> getParams() {
        return params;
    }

    /** The answer as JSON, or null when it is missing, unreadable or not a success. */
    public JSONObject handle(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            return json.optInt("resultCode", -1) == 0 ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
