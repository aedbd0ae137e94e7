/*
 * Maps assist-server error codes to Android string resource ids for user-facing messages. The
 * codes fall into server results (0, 1001–1005) and client-side base errors (86001–86010). Only
 * the base errors are registered in the static table: SSL failures get their own message and every
 * other base error gets the generic network message. getErrResId looks a code up and returns
 * DEFAULT_RESOURCE_ID (-1) when it is not registered, so callers must check for -1 before using
 * the result.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

import android.util.SparseIntArray;

import com.huawei.android.sns.R;

/**
 * 助手错误码
 */
public class AssistHttpCode {
  /**
   * Codes 0 and 1001–1005 have no table entry, so getErrResId returns -1 for them.
   */
  public static final int OK = 0;
  public static final int SYS_ERROR = 1001;
  public static final int NOT_LOGIN_ERROR = 1002;
  public static final int ST_ERROR = 1003;
  public static final int ACCOUNT_ERROR = 1004;
  public static final int PARAMS_ERROR = 1005;
  //基础错误
  public static final int ERROR = 86001;
  public static final int SOCKET_TIMEOUT = 86002;
  public static final int CONNECT_TIMEOUT = 86003;
  public static final int NETWORK_ERROR = 86004;
  public static final int JSON_ERROR = 86005;
  public static final int SSL_AUTH_ERROR = 86010;
  public static final int CONNECT_ERROR = 86006;
  public static final int CLIENT_PROTOCOL_ERROR = 86007;
  public static final int IO_ERROR = 86008;
  public static final int REQ_PARAM_ERROR = 86009;
  // ResId
  public static final int DEFAULT_RESOURCE_ID = -1;
  /**
   * Keyed by error code and filled once by the static block before getErrResId can be called.
   */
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
   * 根据响应码获得对于消息的resId，未找到时返回DEFAULT_RESOURCE_ID
   */
  public static int getErrResId(int responseCode) {
    // Example: 86010 gives R.string.sns_ssl_exception, 86004 gives R.string.sns_network_error,
    // 1002 gives -1.
    return ERROR_RESOURCE.get(responseCode, DEFAULT_RESOURCE_ID);
  }
}
