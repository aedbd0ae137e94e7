/*
 * Maps SNS protocol error codes to Android string resource ids, using the same table of base
 * errors 86001–86010 as the assist codes. Unlike AssistHttpCode.getErrResId, the lookup here takes
 * a response code and a result code and never returns -1. DEFAULT_RESOURCE_ID serves only as the
 * internal miss marker, and the generic network message is the final fallback.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

import android.util.SparseIntArray;

import com.huawei.android.sns.R;

/**
 * SNS协议错误码
 */
public class SNSHttpCode {
    public static final int OK = 0;// 成功
    // 基础错误
    public static final int ERROR = 86001;
    public static final int SOCKET_TIMEOUT = 86002;// SOCKET连接超时
    public static final int CONNECT_TIMEOUT = 86003;// HTTP连接超时
    public static final int NETWORK_ERROR = 86004;// 网络错误
    public static final int JSON_ERROR = 86005;// json转换错误
    public static final int CONNECT_ERROR = 86006;// 网络连接错误
    public static final int CLIENT_PROTOCOL_ERROR = 86007;// 客户端协议错误
    public static final int IO_ERROR = 86008;// IO读写错误
    public static final int REQ_PARAM_ERROR = 86009;// 请求参数错误
    public static final int SSL_AUTH_ERROR = 86010;//校验服务器证书异常

    /**
     * These server codes have no table entry, so they resolve through the fallback.
     */
    public static final int PROTOCOL_VERSION_ERROR = 1016; // 协议版本不对应
    public static final int NOT_LOGIN_ERROR = 1002;// 未登录
    /**
     * Here ST_ERROR is 1004, whereas in AssistHttpCode 1004 is ACCOUNT_ERROR and ST_ERROR is 1003.
     */
    public static final int ST_ERROR = 1004;//ST错误
    // ResId
    public static final int DEFAULT_RESOURCE_ID = -1;
    private static final SparseIntArray ERROR_RESOURCE = new SparseIntArray();

    static {
        ERROR_RESOURCE.put(ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(SOCKET_TIMEOUT, R.string.sns_network_error);
        ERROR_RESOURCE.put(CONNECT_TIMEOUT, R.string.sns_network_error);
        ERROR_RESOURCE.put(NETWORK_ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(JSON_ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(CONNECT_ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(CLIENT_PROTOCOL_ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(IO_ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(REQ_PARAM_ERROR, R.string.sns_network_error);
        ERROR_RESOURCE.put(SSL_AUTH_ERROR, R.string.sns_ssl_exception);
    }

    /**
     * 根据响应码获得对于消息的resId，其次按结果码查找，都未找到时返回网络错误的resId
     */
    public static int getErrResId(int responseCode, int resultCode) {
        // The response code is tried first, then the result code. Example: (200, 86010) misses on
        // 200 and then gives the SSL message; (0, 1002) misses on both and gives
        // R.string.sns_network_error.
        int resId = ERROR_RESOURCE.get(responseCode, DEFAULT_RESOURCE_ID);
        if (resId != DEFAULT_RESOURCE_ID) {
            return resId;
        }

        resId = ERROR_RESOURCE.get(resultCode, DEFAULT_RESOURCE_ID);
        if (resId != DEFAULT_RESOURCE_ID) {
            return resId;
        }
        return R.string.sns_network_error;
    }
}
