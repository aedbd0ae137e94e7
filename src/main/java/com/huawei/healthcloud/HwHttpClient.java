/*
 * Wraps remote health-service calls behind callbacks. Each public method builds a parameter map
 * and fetches an access token, then hands both, with a service name, to HWDataRequest. The JSON
 * reply is turned into an ICloudOperationResult call. A reply counts as a success only when its
 * retCode is 0, except that unbind also accepts one extra code. Transport failures arrive through
 * exception() and are reported as failures that carry the exception message. The token is looked
 * up again on every call, so nothing beyond construction has to happen first.
 */
package com.huawei.healthcloud;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.response.CommonResponse;
import com.huawei.healthcloud.response.GetStringRet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HwHttpClient {
    static final String TAG = "HwHttpClient";
    static final boolean DBG = false;

    /**
     * The context is used both to build the request helper and for each token lookup; with a null
     * context every request goes out with an empty token.
     */
    private Context mContext = null;
    private HWDataRequest mHWDataRequest = null;

    public HwHttpClient(Context context) {
        mContext = context;
        mHWDataRequest = new HWDataRequest(context);
    }

    /**
     * Returns the empty string when there is no context or when any of the caught reflection
     * failures occurs; failures are only logged, so the request still goes ahead with that empty
     * token.
     */
    private String getAccessToken() {
        String accessToken = "";

        if (mContext == null) {
            return accessToken;
        }

        // The token is fetched reflectively from BOneUtil.getAccessToken(Context)
        try {
            Class<?> classType = Class.forName("com.huawei.bone.util.BOneUtil");
            Method method = classType.getMethod("getAccessToken", Context.class);
            // A null receiver works here only because the target method is static; an exception
            // thrown inside it arrives wrapped as InvocationTargetException and is caught below.
            accessToken = (String) method.invoke(null, mContext);
        } catch (ClassNotFoundException e) {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        }

        return accessToken;
    }

    /** Calls the named service; result gets the reply's text, and success when its retCode is 0. */
    public void call(String service, Map<String, Object> params, final ICloudOperationResult<String> result) {
        // On success obj is the raw reply and on failure it is null, while text always holds the
        // reply or the exception message; for example a reply {"retCode":5} gives (null, reply,
        // false).
        mHWDataRequest.call(getAccessToken(), service, params, new IHTTPOperationResult() {
            @Override
            public void operationResult(String text) {
                boolean ok = JSON.parseObject(text, CommonResponse.class).getRetCode() == 0;
                result.operationResult(ok ? text : null, text, ok);
            }

            @Override
            public void exception(int code, Exception e) {
                result.operationResult(null, e.getMessage(), false);
            }
        });
    }

    public void getAttribute(String[] attr, final ICloudOperationResult<Map<String, String>> result) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The names are sent as one JSON-array string rather than as a list, so {"a","b"} becomes
        // the single parameter value ["a","b"].
        String namesJsonString = JSONArray.toJSONString(attr);
        params.put("names", namesJsonString);

        String token = getAccessToken();

        mHWDataRequest.call(token, "nsp.health.getAttributes", params, new IHTTPOperationResult() {
            @Override
            public void operationResult(String text) {
                LogUtil.info(TAG, "getAttribute: operationResult , json = " + text);
                // The reply is parsed as a generic object here and parsed again below to pull out
                // attributesMap, which is handed over as an untyped Map.
                int retCode = (Integer) JSONObject.parseObject(text).get("retCode");
                if (retCode == 0) {
                    Map map = (Map) JSONObject.parseObject(text).get("attributesMap");
                    result.operationResult(map, text, true);
                } else {
                    result.operationResult(null, text, false);
                }
            }

            @Override
            public void exception(int code, Exception e) {
                LogUtil.info(TAG, "getAttribute exception code = " + code + "message" + e.getMessage());
                result.operationResult(null, e.getMessage(), false);
            }
        });
    }

    /**
     * The Boolean result is only true on success and null on failure; callers should rely on the
     * success flag rather than on the object.
     */
    public void setAttribute(String name, String value, final ICloudOperationResult<Boolean> result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        params.put("value", value);

        String token = getAccessToken();
        mHWDataRequest.call(token, "nsp.health.setAttribute", params, new IHTTPOperationResult() {
            @Override
            public void operationResult(String text) {
                LogUtil.info(TAG, "setAttribute: text = " + text);
                CommonResponse msg = JSON.parseObject(text, CommonResponse.class);
                int retCode = msg.getRetCode();
                if (retCode == 0) {
                    result.operationResult(true, text, true);
                } else {
                    result.operationResult(null, text, false);
                }
            }

            @Override
            public void exception(int code, Exception e) {
                LogUtil.info(TAG, "setAttribute exception code = " + code + "message" + e.getMessage());
                result.operationResult(null, e.getMessage(), false);
            }
        });
    }

    /**
     * The Integer result tells failure reasons apart: 0 on success, the server's retCode on a
     * rejected reply, and -1 on a transport exception.
     */
    public void bindMacAddress(String macAddr, int deviceType, final ICloudOperationResult<Integer> result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("macAddr", macAddr);
        // The int is autoboxed into the Object-valued map.
        params.put("deviceType", deviceType);

        String token = getAccessToken();
        mHWDataRequest.call(token, "nsp.health.bindMacAddress", params, new IHTTPOperationResult() {
            @Override
            public void operationResult(String text) {
                CommonResponse msg = JSON.parseObject(text, CommonResponse.class);
                int retCode = msg.getRetCode();
                if (retCode == 0) {
                    result.operationResult(0, text, true);
                } else {
                    result.operationResult(retCode, text, false);
                }
            }

            @Override
            public void exception(int code, Exception e) {
                LogUtil.error(TAG, "bindMacAddress exception code = " + code + "message"
                        + e.getMessage());
                result.operationResult(-1, e.getMessage(), false);
            }
        });
    }

    /**
     * On success the result object is true, otherwise null; the rejection case still passes the
     * reply text so callers can read the server's code.
     */
    public void unbindMacAddress(String macAddr, final ICloudOperationResult<Boolean> result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("macAddr", macAddr);

        String token = getAccessToken();
        mHWDataRequest.call(token, "nsp.health.unbindMacAddress", params, new IHTTPOperationResult() {
            @Override
            public void operationResult(String text) {
                CommonResponse msg = JSON.parseObject(text, CommonResponse.class);
                int retCode = msg.getRetCode();
                // Return code 13204 is treated as a successful unbind as well
                if (retCode == 0 || 13204 == retCode) {
                    result.operationResult(true, text, true);
                } else {
                    result.operationResult(null, text, false);
                }
            }

            @Override
            public void exception(int code, Exception e) {
                LogUtil.error(TAG, "unbindMacAddress exception code = " + code + ", message"
                        + e.getMessage());
                result.operationResult(null, e.getMessage(), false);
            }
        });
    }

    /**
     * The request has no parameters, and the reply is parsed only to read retCode. The address
     * data stays in the text argument, which callers must parse themselves, as DeviceBind does.
     */
    public void getMacAddress(final ICloudOperationResult<Boolean> result) {
        Map<String, Object> params = new HashMap<String, Object>();

        String token = getAccessToken();
        mHWDataRequest.call(token, "nsp.health.getMacAddress", params, new IHTTPOperationResult() {
            @Override
            public void operationResult(String text) {
                GetStringRet ret = JSON.parseObject(text, GetStringRet.class);
                int retCode = ret.getRetCode();
                if (retCode == 0) {
                    result.operationResult(true, text, true);
                } else {
                    result.operationResult(null, text, false);
                }
            }

            @Override
            public void exception(int code, Exception e) {
                LogUtil.error(TAG, "getMacAddress exception code = " + code + ", message"
                        + e.getMessage());
                result.operationResult(null, e.getMessage(), false);
            }
        });
    }
}
