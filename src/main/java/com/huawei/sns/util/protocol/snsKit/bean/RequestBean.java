/*
 * Base request that builds its parameters by reflection: every field returned by
 * ReflectAPI.getDeclaredFields whose name ends in "_" becomes a parameter named without that
 * suffix. genBody first calls onSetValue, then collects these fields through getParam, sorts the
 * names, and converts each non-null value with getValue into a JSON object string. genFileParams
 * uses the same sorted names to build a plain string map. The cookie hooks are empty here;
 * subclasses use getCookieFromResponse to read Set-Cookie headers and addCookieToRequest to write
 * a single Cookie header.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.http.utils.HTTPUtil.CookiesListener;
import com.huawei.sns.util.protocol.http.utils.ReflectAPI;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBean implements CookiesListener {

    private static final String CONTENT_TYPE = "application/octet-stream"; // 请求体类型
    public String method;
    public String module;
    protected String url;
    protected String version = "0103";
    protected String contentType = CONTENT_TYPE;
    protected String filePath;
    protected String fileKey;
    /**
     * Suffix marking a field as a request parameter; it is stripped to form the key.
     */
    public static final String END_FLAG = "_";

    public String genBody() throws IllegalAccessException, IllegalArgumentException {
        // Runs first so that values a subclass computes are in the fields before they are read.
        onSetValue();
        Map<String, Field> params = getParam();

        String[] pmKeys = new String[params.size()];
        params.keySet().toArray(pmKeys);
        // Names are visited in sorted order. A null value is skipped, so that key is absent from
        // the body.
        Arrays.sort(pmKeys);

        JSONObject json = new JSONObject();
        for (int i = 0; i < pmKeys.length; i++) {
            String key = pmKeys[i];
            Field f = params.get(key);
            Object value = getValue(f);
            if (value != null) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    // The failing key is dropped, and the rest of the body is still built.
                    LogUtil.error("genBody exception.", e, false);
                }
            }
        }
        return json.toString();
    }

    public HashMap<String, String> genFileParams() throws IllegalAccessException,
            IllegalArgumentException {
        HashMap<String, String> filesParam = new HashMap<String, String>();

        Map<String, Field> params = getParam();

        String[] pmKeys = new String[params.size()];
        params.keySet().toArray(pmKeys);
        Arrays.sort(pmKeys);

        for (int i = 0; i < pmKeys.length; i++) {
            String key = pmKeys[i];
            Field f = params.get(key);
            // Unlike genBody, this does not call onSetValue and does no JSON conversion: each
            // value is String.valueOf of the raw field, so a list becomes its toString form.
            Object value = f.get(this);
            if (value != null) {
                filesParam.put(key, String.valueOf(value));
            }
        }
        return filesParam;
    }

    /**
     * 在genBody生成请求体前调用，子类可在此设置参数的值
     */
    protected void onSetValue() {}

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRequestUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(url).append(getModule()).append(method).append("?").append("version=")
                .append(version);
        return sb.toString();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileKey() {
        return this.fileKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected Map<String, Field> getParam() {
        Map<String, Field> params = new HashMap<String, Field>();
        for (Field f : ReflectAPI.getDeclaredFields(this.getClass())) {
            f.setAccessible(true);
            String fname = f.getName();
            if (fname.endsWith(END_FLAG)) {
                // Example: field "friendId_" becomes key "friendId". setAccessible above lets
                // non-public fields be read.
                params.put(fname.substring(0, fname.length() - END_FLAG.length()), f);
            }
        }
        return params;
    }

    /**
     * Converts a field to a JSON-ready value. A List becomes a JSONArray, using each element's
     * toJson when the first element is a JsonBean and each element's toString otherwise. A
     * JsonBean becomes its toJson. Anything else becomes String.valueOf, so Integer 5 is sent as
     * "5". A null field gives null.
     */
    protected Object getValue(Field f) throws IllegalAccessException, IllegalArgumentException {
        Object obj = f.get(this);
        Object value = null;
        if (obj != null) {
            if (obj instanceof List) {
                JSONArray jsonArry = new JSONArray();
                if (isJsonArray(obj)) {
                    // Every element is cast to JsonBean because the first one was, so all elements
                    // must be JsonBean.
                    List list = (List) obj;
                    int nLen = list.size();
                    for (int i = 0; i < nLen; i++) {
                        jsonArry.put(((JsonBean) list.get(i)).toJson());
                    }
                } else {
                    List list = (List) obj;
                    int nLen = list.size();
                    for (int i = 0; i < nLen; i++) {
                        jsonArry.put(list.get(i).toString());
                    }
                }
                value = jsonArry;
            } else if (obj instanceof JsonBean) {
                value = ((JsonBean) obj).toJson();
            } else {
                value = String.valueOf(obj);
            }
        }
        return value;
    }

    private boolean isJsonArray(Object obj) {
        if (obj instanceof List) {
            List list = (List) obj;
            // An empty list gives false, so it becomes an empty JSONArray through the toString
            // branch.
            if (list != null && list.size() > 0 && list.get(0) instanceof JsonBean) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "RequestBean [method_=" + method + ", version=" + version + "]";
    }

    @Override
    public void saveCookies(HttpResponse httpResponse) {
        // Unused Here, the implementation method in child class
    }

    @Override
    public void addCookies(HttpPost req) {
        // Unused Here, the implementation method in child class
    }

    /**
     * 从返回的请求中获取cookies
     */
    protected HashMap<String, String> getCookieFromResponse(HttpResponse httpResponse) {
        // Stays null, not an empty map, when there is no response or no Set-Cookie header; callers
        // test for null.
        HashMap<String, String> cookies = null;
        if (httpResponse != null) {
            Header[] headers = httpResponse.getHeaders("Set-Cookie");
            for (int i = 0; i < headers.length; i++) {
                String val = headers[i].getValue();
                String[] cookieVals = val.split(";");
                // Only the leading name=value pair is a cookie; the rest are attributes.
                for (int j = 0; j < cookieVals.length && j < 1; j++) {
                    // A limit of 2 keeps any '=' inside the value: "sid=a=b; Path=/" gives key
                    // "sid" and value "a=b". With no '=', the value is empty. A later header with
                    // the same name overwrites an earlier one.
                    String[] splits = cookieVals[j].split("=", 2);
                    String key = splits[0].trim();
                    String cookieValue = (splits.length > 1 ? splits[1].trim() : "");
                    if (cookies == null) {
                        cookies = new HashMap<String, String>();
                    }
                    cookies.put(key, cookieValue);
                }
            }
        }
        return cookies;
    }

    /**
     * 将cookies添加到请求中
     */
    protected void addCookieToRequest(HttpPost req, HashMap<String, String> cookies) {
        // Each entry is written as "key=value;", so {a=1, b=2} becomes "a=1;b=2;" in HashMap
        // iteration order, all in one header.
        StringBuffer cookiesValues = new StringBuffer();
        Iterator<Entry<String, String>> valeIterator = cookies.entrySet().iterator();
        while (valeIterator.hasNext()) {
            Entry<String, String> entry = (Entry<String, String>) valeIterator.next();
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            cookiesValues.append(key).append("=").append(value).append(";");
        }
        req.addHeader("Cookie", cookiesValues.toString());
    }
}
