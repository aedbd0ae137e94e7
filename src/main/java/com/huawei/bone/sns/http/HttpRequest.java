package com.huawei.bone.sns.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the server: a JSON body posted to an address; its answer is read by the response
 * handler and then by parse.
 */
public abstract class HttpRequest {

    private HttpResponseHandler responseHandler = new HttpResponseHandler();

    public void setResponseHandler(HttpResponseHandler handler) {
        this.responseHandler = handler;
    }

    public HttpResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /** The address to post to, or null when none is set. */
    public abstract String getUrl();

    /** The body: the handler's parameters as a JSON object. */
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            for (RequestParam p : responseHandler.getParams()) {
                body.put(p.name, p.value);
            }
        } catch (JSONException e) {
            return "{}";
        }
        return body.toString();
    }

    /** What the callback gets for an answer read as success. */
    protected abstract Object parse(JSONObject answer);

    final Object readResponse(String body) {
        JSONObject json = responseHandler.handle(body);
        return json == null ? null : parse(json);
    }
}
