/*
 * Sends named cloud API calls through CloudClient on a background thread and refreshes the
 * account's access token when a call fails with a token error. Each instance starts its own
 * HandlerThread and keeps a main-thread Handler. call delivers results to the listener on the
 * background thread, while callUIHandler passes them to result(), which posts them to the main
 * thread. Server choice comes from the static isTest flag and the EU-region check. On error codes
 * 6 or 102 the listener is told first; refreshToken then stores a new access token or, if the
 * exchange fails while logged in, broadcasts a token invalidation.
 */
package com.huawei.healthcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.cloud.client.CloudClient;
import com.huawei.cloud.client.CloudException;
import com.huawei.common.account.TokenCallback;
import com.huawei.common.account.TokenHelper;
import com.huawei.common.util.ConfigUtil;
import com.huawei.common.util.CryptoUtil;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;

import java.util.Map;

public class HWDataRequest {

    static final String TAG = "HWDataRequest";

    public static final int TOKEN_EXPIRE = 6;

    public static final int TOKEN_INVALID = 102;

    public static final String EXCEPTION_CODE = "EXCEPTION_CODE";

    //exception from k1 process
    public static final String EXCEPTION_FROM_K1 = "EXCEPTION_FROM_K1";

    public static final int HTTP_CONNECT_TIME_OUT = 30;

    public static final int HTTP_READ_TIME_OUT = 30;

    //token invalidation broadcast
    public static final String ACTION_TOKEN_INVALIDATION = "com_huawei_healthcloud_hw_data_request_action_token_invalidation";

    //test server url (settings; each points at the health cloud on this machine unless set)
    private static String mApiUrl = System.getProperty("healthcloud.test.url", "http://127.0.0.1:8000/rest.php");
    //eu test server url
    private static String mApiUrl_EU = System.getProperty("healthcloud.eu.test.url", "http://127.0.0.1:8000/rest.php");
    //eu server url
    private static final String API_URL_EU = System.getProperty("healthcloud.eu.url", "http://127.0.0.1:8000/rest.php");

    /**
     * Static, so setTest switches the server choice for every instance and for all later calls,
     * not only this one.
     */
    private static boolean isTest = false;

    private Handler handler = null;
    private Handler uiHandler = null;
    Context mContext = null;

    private boolean isFromK1 = false;

    public HWDataRequest(Context context) {
        mContext = context.getApplicationContext();

        HandlerThread ht = new HandlerThread("HwCloudManager");
        ht.start();
        // Posting to this handler runs each request on the HandlerThread; since there is one
        // thread per instance, requests from the same instance run one after another in posting
        // order.
        handler = new Handler(ht.getLooper()) {

        };

        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Unpacks the Message built by result(): the listener travels in msg.obj, and the
                // text, success flag and exception travel in the Bundle.
                IHTTPOperationResult listener = (IHTTPOperationResult) msg.obj;
                String body = msg.getData().getString("text");
                boolean isSuccess = msg.getData().getBoolean("isSuccess");
                Exception mException = (Exception)msg.getData().getSerializable("exception");
                if (isSuccess) {
                    listener.operationResult(body);
                } else {
                    // On failure the text holds the error code as a decimal string, so it is
                    // parsed back to an int; result() is only called with a failure together with
                    // an exception, and a failure message without one would reach no listener.
                    if (mException != null) {
                        int errorCode = Integer.parseInt(body);
                        listener.exception(errorCode, mException);
                    }
                }
            }
        };
    }

    public void call(final String appId, final String methodName, final Map<String, Object> postJSON, final IHTTPOperationResult listener) {
        // Uses 30 for both timeouts, the same values as HTTP_CONNECT_TIME_OUT and
        // HTTP_READ_TIME_OUT.
        call(appId, methodName, postJSON, 30, 30, listener);
    }

    public void call(final String appId, final String methodName, final Map<String, Object> postJSON, final int connTimeout, final int readTimeout, final IHTTPOperationResult listener) {
        // A new client is built for every call, and its URL is chosen before posting. In test mode
        // the test URL is set, then replaced by the EU test URL in the EU region; outside test
        // mode only the EU region gets a URL set here.
        final CloudClient client = new CloudClient(mContext, appId);
        if (isTest) {
            client.setUrl(mApiUrl);
            if (DateUtil.isEuRegion(mContext)) {
                client.setUrl(mApiUrl_EU);
            }
        } else {
            if (DateUtil.isEuRegion(mContext)) {
                client.setUrl(API_URL_EU);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = client.call(methodName, postJSON, connTimeout, readTimeout);
                    listener.operationResult(response);

                } catch (CloudException e) {

                    listener.exception(e.getErrorCode(), e);
                    // The listener hears of the error before refreshToken starts, and the failed
                    // request is not retried here.
                    if (TOKEN_EXPIRE==e.getErrorCode() || TOKEN_INVALID == e.getErrorCode()) {
                        refreshToken();
                    }

                }
            }
        });
    }

    public void callUIHandler(final String appId, final String methodName, final Map<String, Object> postJSON, final IHTTPOperationResult listener) {
        callUIHandler(appId, methodName, postJSON, 30, 30, listener);
    }

    public void callUIHandler(final String appId, final String methodName, final Map<String, Object> postJSON, final int connTimeout, final int readTimeout, final IHTTPOperationResult listener) {
        final CloudClient client = new CloudClient(mContext, appId);
        if (isTest) {
            client.setUrl(mApiUrl);
            if (DateUtil.isEuRegion(mContext)) {
                client.setUrl(mApiUrl_EU);
            }
        } else {
            if (DateUtil.isEuRegion(mContext)) {
                client.setUrl(API_URL_EU);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = client.call(methodName, postJSON, connTimeout, readTimeout);
                    // Both outcomes go through result() so the listener is invoked on the main
                    // thread; a failure sends the numeric error code as text together with the
                    // exception.
                    result(response, true, listener, null);
                } catch (CloudException e) {
                    result(e.getErrorCode() + "", false, listener, e);
                    if (TOKEN_EXPIRE==e.getErrorCode() || TOKEN_INVALID == e.getErrorCode()) {
                        refreshToken();
                    }
                }
            }
        });
    }

    final void result(String result, boolean isSuccess, IHTTPOperationResult listener, Exception e) {
        Message msg = uiHandler.obtainMessage();
        msg.obj = listener;
        Bundle data = new Bundle();
        data.putString("text", result);
        data.putBoolean("isSuccess", isSuccess);
        data.putSerializable("exception" , e);
        msg.setData(data);
        uiHandler.sendMessage(msg);
    }

    public static boolean isTest() {
        return isTest;
    }

    public static void setTest(boolean isTest) {
        HWDataRequest.isTest = isTest;
    }

    final void sendBroadcastTokenInvalidation() {
        //token invalidation
        Intent intent = new Intent(ACTION_TOKEN_INVALIDATION);
        // The intent always carries TOKEN_EXPIRE as the code, even when the refresh followed error
        // 102, plus whether the refresh came through refreshTokenK1.
        intent.putExtra(EXCEPTION_CODE, TOKEN_EXPIRE);
        intent.putExtra(EXCEPTION_FROM_K1,isFromK1);
        //reset flag
        isFromK1 = false;
        // The permission argument limits delivery to receivers holding that permission; the K1
        // flag was cleared just before, so the next broadcast reports false unless refreshTokenK1
        // runs again.
        mContext.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }


    /**
     * this method only for K1
     */
    public void refreshTokenK1() {
        isFromK1 = true;
        refreshToken();
    }

    public void refreshToken() {
        LogUtil.log(true, TAG, new String[]{"refreshToken begin"});
        String strUserID = BOneDBUtil.getUserIDFromDB(mContext);
        final UserConfigTable userConfigTable = BOneDBUtil.getUserConfigTable(mContext, strUserID);
        // Without a stored config row or a non-empty service token there is nothing to exchange,
        // so the method returns without requesting anything or broadcasting.
        if (userConfigTable == null || userConfigTable.serviceToken == null || userConfigTable.serviceToken.isEmpty()) {
            return;
        }
        // The decrypted value of a fixed configuration string is passed to the token request as
        // its third argument.
        String invariable = ConfigUtil.decrypt(mContext, "3FFB01049E186846987AA51BC2107A52agM7UqaHcC64bjOiA68VDQH98aar+juSZvi6WYpb7is=");
        String invariableId = DateUtil.getDeviceId(mContext);
        if (TextUtils.isEmpty(invariableId)) {
            // When no device id is available, a fixed identifier is used instead so the request
            // still carries one.
            invariableId = "6824CF96-FFE5-4C7D-B376-91918C8F570D";
        }
        String st_UP = userConfigTable.serviceToken;
        // a non-zero login type takes its token from DeviceUtil
        if (userConfigTable.loginType != 0) {
            st_UP = DeviceUtil.getLoginToken(mContext);
        }
        LogUtil.log(mContext, TAG, new String[]{"refreshToken, login_type= " + userConfigTable.loginType});
        TokenHelper.requestAccessToken(st_UP, strUserID, invariable, invariableId, mContext.getPackageName(), new TokenCallback() {
            @Override
            public void onComplete(Bundle bundle) {
                boolean requestSuceess = TokenHelper.isSuccess(bundle);
                LogUtil.log(TAG, new String[]{"stToAt is onComplete:requestSuceess = " + requestSuceess});
                if (requestSuceess) {
                    String at = TokenHelper.getUserId(bundle);
                    String encryptAT = CryptoUtil.encrypt(mContext, TokenHelper.getAccessToken(bundle));
                    int expireTime = TokenHelper.getExpiresIn(bundle);
                    // The token is stored only when both the returned user id and the encrypted
                    // token are non-null, and only if a config row exists for that user id; the
                    // row gets the encrypted token, the current time and the expiry from the
                    // bundle.
                    if (encryptAT != null && at != null) {
                        UserConfigDao userConfigDao = new UserConfigDao(mContext);
                        UserConfigTable table = userConfigDao.query(at);
                        if (table != null) {
                            table.accessToken = encryptAT;
                            table.updateTime = DateFormatUtil.getCurrentTime();
                            table.expiresIn = expireTime;
                            long result = userConfigDao.update(table);
                            if (result > 0) {
                                LogUtil.log(true, TAG, new String[]{"refreshToken success!"});
                            } else {
                                LogUtil.log(true, TAG, new String[]{"refreshToken fail!"});
                            }
                        }
                    }
                } else {
                    boolean isLogin =  BOneDBUtil.getLoginState(mContext);
                    LogUtil.log(mContext, TAG, new String[]{"refreshToken(),isLogin=" + isLogin});
                    // A failed exchange raises the invalidation broadcast only while the stored
                    // login state says logged in; otherwise it ends silently.
                    if (isLogin) {
                        //token invalidation
                        sendBroadcastTokenInvalidation();
                    }
                }
            }
        }, mContext);
    }
}
