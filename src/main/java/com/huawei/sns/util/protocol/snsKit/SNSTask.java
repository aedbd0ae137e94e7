/*
 * Runs one RequestBean against the server, either on an Android AsyncTask or directly on the
 * caller's thread, and turns the raw reply into the ResponseBean that ResponseRegistry maps to the
 * request's method. On the async path, doInBackground calls runTask, which calls sendRequest and
 * shows the result to the callback on the worker thread through prePostResult. onPostExecute then
 * calls finishTask, which runs onPostResult and passes the stored responseBean to
 * callback.notifyResult. send does the network work and maps each failure to a responseCode, then
 * passes the bean through the overridable hooks filterResult and shouldCloseSession.
 */
package com.huawei.sns.util.protocol.snsKit;

import android.os.AsyncTask;

import com.huawei.common.log.DebugLog;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.network.NetworkUtil;
import com.huawei.sns.util.protocol.http.utils.HTTPUtil;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.vermanager.VersionManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class SNSTask extends AsyncTask<RequestBean, Integer, ResponseBean> {
    private static String TAG = SNSTask.class.getSimpleName();

    /**
     * Shared by every send this task makes, including retries a subclass starts from filterResult.
     */
    protected RequestBean requestBean = null;

    /**
     * Set by sendRequest and sendUpload; notifyCaller reports this field, not the value handed to
     * onPostExecute.
     */
    protected ResponseBean responseBean = null;

    protected ISNSCallBack callback = null;

    /**
     * Records the mode of the latest send, so a subclass retry can repeat it with send(isUpload).
     */
    protected boolean isUpload = false;

    /**
     * Replaced with the current VersionManager HTTPUtil on every post.
     */
    protected HTTPUtil httpUtil = null;

    protected boolean retried = false;

    public SNSTask(RequestBean bean, ISNSCallBack listener) {
        requestBean = bean;
        callback = listener;
    }

    /**
     * The bean goes to AsyncTask as the parameter, but runTask reads the requestBean field instead
     * of this argument.
     */
    public final void executeOn(Executor exec) {
        executeOnExecutor(exec, requestBean);
    }

    /**
     * for sync invocation
     */
    public final ResponseBean sendRequest() {
        responseBean = send(false);

        // parseResponse sets responseCode to 0 only after fromJson succeeds; a non-zero
        // resultCode_ on such a reply is a server-side result and is only logged here.
        if (responseBean.responseCode == 0) {
            if (responseBean.resultCode_ != 0) {
                LogUtil.debug("call sns server error response.resultCode_:" + responseBean.resultCode_, false);
            }
        }

        return responseBean;
    }

    public final ResponseBean sendUpload() {
        responseBean = send(true);
        return responseBean;
    }

    protected ResponseBean runTask(RequestBean... params) {
        LogUtil.debug("doInBackground, method:" + requestBean.method, true);
        // This runs on the AsyncTask worker thread, so prePostResult below is called off the main
        // thread and before onPostExecute.
        ResponseBean response = sendRequest();
        if (callback != null) {
            callback.prePostResult(requestBean, response);
        }
        return response;
    }

    protected ResponseBean send(boolean bUpload) {
        String request = null;
        String response = null;
        byte[] res_hex = null;
        String url = null;
        ResponseBean responseBean = null;
        isUpload = bUpload;
        try {
            // A fresh response instance for this method; the failure codes below are written into
            // it. If it is null or create throws, the catch blocks have nothing to set, and the
            // fallback after the try supplies 86009.
            responseBean = ResponseRegistry.create(requestBean.method);
            if (responseBean == null) {
                LogUtil.info("SNSTask", "call server, can not get SNSResponseBean, method:" + requestBean.method, true);
            } else if (NetworkUtil.isNetworkAvailable() == false) {
                responseBean.responseCode = 86004;
                LogUtil.info("SNSTask", "no network", false);
            } else {
                // The hook runs only once a response object exists and the network is up, just
                // before the URL is read.
                onPreRequest();

                url = requestBean.getRequestUrl();

                // Upload mode posts genFileParams through postFile. Otherwise the text from
                // genBody is posted through postGzip with UTF-8.
                if (bUpload) {

                    res_hex = postFile(url, requestBean.genFileParams(), userAgent(), requestBean);

                } else {
                    request = requestBean.genBody();

                    DebugLog.print(true, TAG, new String[]{"request：" + request});

                    res_hex = postGzip(url, request, "UTF-8", userAgent(), requestBean);
                }

                byte[] res_4byte = new byte[32];
                if (res_hex == null || res_hex.length < res_4byte.length) {
                    // there maybe error happened
                } else {
                    for (int i = 0; i < res_4byte.length; i++) {
                        res_4byte[i] = res_hex[i];
                    }
                }

                if (res_hex != null) {
                    // The reply is decoded with the platform default charset, while the request
                    // body was sent as UTF-8.
                    response = new String(res_hex, Charset.defaultCharset());
                    // A null reply and an empty reply end the same way: code 86005 and the
                    // raw-response hook. In upload mode that hook gets request as null, since only
                    // the body path sets it.
                    if (StringUtil.isNotEmpty(response)) {
                        DebugLog.print(true, TAG, new String[]{"response：" + response});

                        responseBean = parseResponse(request, response, responseBean);
                    } else {
                        responseBean.responseCode = 86005;
                        onRawResponse(request, response);
                    }
                } else {
                    responseBean.responseCode = 86005;
                    onRawResponse(request, response);
                }
            }
        } catch (ConnectException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86006;
            }
            logError(url, e);
        } catch (SocketTimeoutException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86002;
            }
            logError(url, e);
        } catch (ConnectTimeoutException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86003;
            }
            logError(url, e);
        } catch (ClientProtocolException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86007;
            }
            logError(url, e);
        } catch (SSLPeerUnverifiedException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86010;
            }
            logError(url, e);
        } catch (IOException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86008;
            }
            logError(url, e);
        } catch (IllegalArgumentException e) {
            if (responseBean != null) {
                responseBean.responseCode = 86009;
            }
            logError(url, e);
        } catch (Throwable th) {
            if (responseBean != null) {
                responseBean.responseCode = 86001;
            }
            logError(url, th);
        }

        // Reached when create returned null or threw before assigning; callers then get a plain
        // ResponseBean with 86009 rather than null.
        if (responseBean == null) {
            responseBean = new ResponseBean();
            responseBean.responseCode = 86009;
        }

        // A subclass may return a different bean here, for example the result of a repeated send;
        // the session check below runs on whatever comes back.
        responseBean = filterResult(responseBean);

        // When the hook reports a closed session, the stored account is cleared before the bean is
        // returned.
        if (shouldCloseSession(responseBean)) {
            // session已失效
            AccountManager.getInstance().clearAccount();
        }

        if (responseBean != null && (responseBean.responseCode != 0 || responseBean.resultCode_ != 0))
            LogUtil.info("SNSTask", "code1:" + responseBean.responseCode + ",code2:" + responseBean.resultCode_, false);

        return responseBean;
    }

    protected byte[] postGzip(String url, String param, String charset, String userAgent,
                              HTTPUtil.CookiesListener cookiesListener) throws ClientProtocolException, IOException {
        byte[] res = null;
        httpUtil = VersionManager.getInstance().getHttpUtil();
        // requestBean is passed in as the HTTPUtil.CookiesListener for this post.
        res = httpUtil.doPostGZipPool(url, param, charset, userAgent, cookiesListener);
        return res;
    }

    protected byte[] postFile(String url, HashMap<String, String> param, String userAgent,
                              RequestBean bean) throws ClientProtocolException, IOException,
            InterruptedException {
        byte[] res = null;
        httpUtil = VersionManager.getInstance().getHttpUtil();
        res = httpUtil.doPostFilePool(url, param, userAgent, bean);
        return res;
    }

    /**
     * The log line holds only the exception's simple class name and the request method, not the
     * URL or the exception message.
     */
    private void logError(String url, Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append("error");
        if (e != null) {
            sb.append(": exceptionType:").append(e.getClass().getSimpleName());
        }

        sb.append(", info:").append(requestBean.method);

        LogUtil.error(sb.toString(), false);
    }

    /**
     * On any of the listed exceptions, the bean keeps whatever fromJson filled in before failing,
     * and responseCode is left as it was rather than set to 0.
     */
    private ResponseBean parseResponse(String request, String response, ResponseBean recvBean) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            recvBean.fromJson(jsonObj);
            recvBean.responseCode = 0;
        } catch (JSONException e) {
            LogUtil.error("parse json error:" + e.getMessage(), false);
        } catch (IllegalArgumentException e) {
            LogUtil.error("parse json error:" + e.getMessage(), false);
        } catch (IllegalAccessException e) {
            LogUtil.error("parse json error:" + e.getMessage(), false);
        } catch (InstantiationException e) {
            LogUtil.error("parse json error:" + e.getMessage(), false);
        } catch (ClassNotFoundException e) {
            LogUtil.error("parse json error:" + e.getMessage(), false);
        }
        return recvBean;
    }

    /**
     * Default hook returns its argument unchanged, and shouldCloseSession below returns false, so
     * the base class never retries or clears the account.
     */
    public ResponseBean filterResult(ResponseBean responseBean) {
        return responseBean;
    }

    public boolean shouldCloseSession(ResponseBean responseBean) {
        return false;
    }

    public void onPreRequest() {

    }

    public void onPostResult(ResponseBean responseBean) {

    }

    public void onRawResponse(String request, String response) {
    }

    /**
     * Reports the stored field, which sendRequest or sendUpload set, not the argument that
     * onPostExecute received.
     */
    public void notifyCaller() {
        dispatchResult(responseBean);
    }

    @Override
    protected ResponseBean doInBackground(RequestBean... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(ResponseBean responseBean) {
        finishTask(responseBean);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected void dispatchResult(ResponseBean recvBean) {
        // Android calls onCancelled instead of onPostExecute for a cancelled task, so this check
        // matters chiefly when notifyCaller is called directly.
        if (isCancelled())
            return;

        if (callback != null) {
            // A null result still reaches the callback as an empty bean of the method's type, or a
            // plain ResponseBean if none can be made, marked 86001.
            if (recvBean == null) {
                // error happend
                LogUtil.error("notifyResult, response is null", false);
                // we'd create one
                try {
                    recvBean = ResponseRegistry.create(requestBean.method);
                } catch (InstantiationException e) {
                    recvBean = null;
                    LogUtil.error("notifyResult, create response error, method:" + requestBean.method, false);
                } catch (IllegalAccessException e) {
                    recvBean = null;
                    LogUtil.error("notifyResult, create response error, method:" + requestBean.method, false);
                }
                if (recvBean == null) {
                    recvBean = new ResponseBean();
                }
                recvBean.responseCode = 86001;
            }
            callback.notifyResult(requestBean, recvBean);
        }
    }

    /**
     * onPostResult runs before the callback is notified, so a subclass can act on the result
     * first.
     */
    protected void finishTask(ResponseBean responseBean) {
        onPostResult(responseBean);
        notifyCaller();
    }

    /**
     * A fixed agent string passed to every post; a subclass can override it.
     */
    protected String userAgent() {
        String User_Agent = "Android/1.0";
        return User_Agent;
    }

}
