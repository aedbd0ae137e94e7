/*
 * Builds parameter maps for three cloud endpoints and sends each one through a single shared
 * HWDataRequest, turning its callback into an ICloudOperationResult. The singleton keeps the first
 * Context in a static field. The constructor creates the request object and calls init on it, so
 * init runs before any call. Each public method logs that it was entered, fills a HashMap under
 * fixed keys and passes a relative endpoint path to call. On failure the callback gets null data,
 * the exception message and false; on success the raw JSON string arrives as the message.
 */
package com.huawei.healthcloud.cardui.cloud.utils;

import android.content.Context;

import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.cloud.callback.ICloudOperationResult;
import com.huawei.healthcloud.cardui.cloud.callback.IHTTPOperationResult;
import com.huawei.healthcloud.cardui.model.MotionPathDetail;

import java.util.HashMap;
import java.util.List;

public class HWCloudUtils {
    private static final String TAG = "HWCloudUtils";
    /**
     * These endpoint paths are relative, and this class hands them to call unchanged.
     */
    private static final String URL_ADDMOTIONPATH = "/dataSync/path/addMotionPathData";
    private static final String URL_BINDDEVICE = "/profile/device/bindDevice";
    private static final String URL_GETMOTIONPATH = "/dataQuery/path/getMotionPathData";
    private static HWCloudUtils hwCloudUtils = null;
    /**
     * The field is static so the anonymous callbacks can log through HWCloudUtils.mContext; it is
     * set only by the first constructor call.
     */
    static Context mContext = null;
    private HWDataRequest mHWDataRequest = null;

    public static HWCloudUtils getInstance(Context context) {
        if (hwCloudUtils == null) {
            hwCloudUtils = new HWCloudUtils(context);
        }
        return hwCloudUtils;
    }

    private HWCloudUtils(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        // init runs right after the request object is built, before any request method can reach
        // call.
        if (this.mHWDataRequest == null) {
            this.mHWDataRequest = new HWDataRequest(mContext);
            this.mHWDataRequest.init();
        }
    }

    public void getMotionPath(long startTime, long endTime, int dataType, long deviceCode, final ICloudOperationResult<?> result) {
        Logger.log(mContext, TAG, new String[]{"=====Enter getMotionPath===="});
        HashMap<String, Object> map = new HashMap<>();
        // Values are boxed explicitly because the map holds Object; each key becomes a request
        // parameter name.
        map.put("startTime", Long.valueOf(startTime));
        map.put("endTime", Long.valueOf(endTime));
        map.put("dataType", Integer.valueOf(dataType));
        map.put("deviceCode", Long.valueOf(deviceCode));
        this.mHWDataRequest.call(URL_GETMOTIONPATH, map, new IHTTPOperationResult() {
            @Override
            public void exception(int code, Exception exception) {
                // The code and the message are joined without a separator, for example "code =
                // 500message = timeout".
                Logger.log(HWCloudUtils.mContext, "HWCloudUtils", new String[]{"getMotionPath EXCEPTION code = " + code + "message = " + exception.getMessage()});
                result.operationResult(null, exception.getMessage(), false);
            }

            @Override
            public void operationResult(String json) {
                // Only the length of the response is logged, never its body.
                Logger.log(HWCloudUtils.mContext, "HWCloudUtils", new String[]{"json = " + json.length()});
                // This method always reports null data, so on success the JSON payload travels
                // only in the message argument.
                result.operationResult(null, json, true);
            }
        });
    }

    public void addMotionPath(List<MotionPathDetail> motionPathDetails, final ICloudOperationResult<Boolean> result) {
        Logger.log(mContext, TAG, new String[]{"=====Enter addMotionPath===="});
        HashMap<String, Object> map = new HashMap<>();
        // The whole list goes into the map as one value under detailInfo.
        map.put("detailInfo", motionPathDetails);
        this.mHWDataRequest.call(URL_ADDMOTIONPATH, map, new IHTTPOperationResult() {
            @Override
            public void exception(int code, Exception exception) {
                Logger.log(HWCloudUtils.mContext, "HWCloudUtils", new String[]{"code = " + code + "exception = " + exception.getMessage()});
                result.operationResult(null, exception.getMessage(), false);
            }

            @Override
            public void operationResult(String json) {
                Logger.log(HWCloudUtils.mContext, "HWCloudUtils", new String[]{"json = " + json.length()});
                // Success reports Boolean true together with the raw JSON as the message, while
                // failure passes null data rather than false.
                result.operationResult(true, json, true);
            }
        });
    }

    public void bindDevice(int productId, String uniqueId, final ICloudOperationResult<Boolean> result) {
        Logger.log(mContext, TAG, new String[]{"=====Enter bindDevice===="});
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", Integer.valueOf(productId));
        // uniqueId is stored exactly as given, with no check for null or empty.
        map.put("uniqueId", uniqueId);
        this.mHWDataRequest.call(URL_BINDDEVICE, map, new IHTTPOperationResult() {
            @Override
            public void exception(int code, Exception exception) {
                Logger.log(HWCloudUtils.mContext, "HWCloudUtils", new String[]{"code = " + code + "exception = " + exception.getMessage()});
                result.operationResult(null, exception.getMessage(), false);
            }

            @Override
            public void operationResult(String json) {
                Logger.log(HWCloudUtils.mContext, "HWCloudUtils", new String[]{"json = " + json.length()});
                // bindDevice reports results the same way as addMotionPath: true with the JSON on
                // success, and null with the exception message on failure.
                result.operationResult(true, json, true);
            }
        });
    }
}
