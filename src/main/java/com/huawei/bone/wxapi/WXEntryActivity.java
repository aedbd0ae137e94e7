/*
 * Handles callbacks from the WeChat SDK for this app. onCreate builds and registers an IWXAPI with
 * a decrypted app id, then passes the launching intent to the SDK, which calls back onReq or
 * onResp; onNewIntent does the same for later intents. An auth response that carries a code shows
 * a progress dialog, starts a background token request against WeChat's OAuth endpoint and posts a
 * delayed handler message. A share response becomes a toast, and incoming requests are only
 * logged. getInputString performs the blocking HTTP GET.
 */
package com.huawei.bone.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.common.util.ConfigUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  /**
   * Created and registered in onCreate and null until then, which is why onNewIntent checks it
   * before use.
   */
  private IWXAPI wxApi;

  Context context;

  /**
   * Created in onResp only for a non-empty auth code, otherwise null.
   */
  CustomDialog progressDialog;

  /* package */Handler handler = new WXEntryHandler(this);

  private static final String TAG = "WXEntryActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.debug(TAG, "onCreate()");
    context = this;
    // The app id is stored encrypted and decrypted at run time with this activity's context;
    // onResp decrypts the same string again.
    String appId = ConfigUtil.decrypt(context,
        "8CC708AE8D53501EF51A80B6E7A6948FvIYSjdIS1Xqn0Y7mebJsqS5/ra7vMeLXYzJzILui/gV74pEu7q0lBBVoLv/OrIOH");
    wxApi = WXAPIFactory.createWXAPI(this, appId, false);
    wxApi.registerApp(appId);
    // The SDK reads the intent that started this screen and calls back onReq or onResp on this
    // activity.
    wxApi.handleIntent(this.getIntent(), this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    LogUtil.debug(TAG, "onStart()");
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtil.debug(TAG, "onResume()");
    // Set to true on every resume and never reset in this class.
    LoginActivity.setWxEntryActivityBack(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    LogUtil.debug(TAG, "onPause()");
  }

  @Override
  protected void onStop() {
    super.onStop();
    LogUtil.debug(TAG, "onStop()");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtil.debug(TAG, "onDestroy()");
    // Dismissing the dialog here keeps its window from outliving the activity after finish.
    if (null != progressDialog) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override
  public void onReq(BaseReq req) {
    LogUtil.debug(context, TAG, "onResp(BaseResp req) req=" + req);
    switch (req.getType()) {
      case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
        LogUtil.debug(TAG, "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
        break;

      case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
        LogUtil.debug(TAG, "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
        break;

      default:
        break;
    }
    // Every request type, known or not, is only logged before the screen closes.
    finish();
  }

  @Override
  public void onResp(BaseResp resp) {
    LogUtil.debug(context, TAG, "onResp(BaseResp resp) resp=" + resp);
    // Only auth and share responses are handled; any other response type leaves the activity open.
    if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
      LogUtil.debug(TAG, "onResp() ConstantsAPI.COMMAND_SENDAUTH == resp.getType()");
      SendAuth.Resp auth = (SendAuth.Resp) resp;
      String emcode = auth.code;
      LogUtil.debug(TAG, "onResp() code received=" + !TextUtils.isEmpty(emcode));
      String appId = ConfigUtil.decrypt(context,
          "8CC708AE8D53501EF51A80B6E7A6948FvIYSjdIS1Xqn0Y7mebJsqS5/ra7vMeLXYzJzILui/gV74pEu7q0lBBVoLv/OrIOH");
      // TextUtils.isEmpty treats null and "" alike, so either one closes the screen with no
      // network call.
      if (!TextUtils.isEmpty(emcode)) {
        // The token URL sends the decrypted app id, a second decrypted value, the received code
        // and grant_type=authorization_code as query parameters to WeChat's OAuth access-token
        // endpoint.
        String url =
            (("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + ConfigUtil
                .decrypt(
                    getApplicationContext(),
                    "07AFD051970CD3873F9C4FD697F2CA60ee0c33Vh2tylrx9mYJ1MM/PXUgneSlo1nZVGhOin43f7m76jJGxr55tU0dg74Oq4"))
                + "&code=" + emcode) + "&" + "grant_type=authorization_code";

        // The dialog cannot be cancelled, so it stays up while the background request and the
        // delayed handler message are pending.
        progressDialog = new CustomDialogBuilder(this)
            .setMessage(R.string.login_server).setType(DialogType.PROGRESS).setCancelable(false).create();
        progressDialog.show();
        // The request runs off the main thread because getInputString blocks on the network.
        new Thread(new AccessTokenTask(this, url)).start();
        // Timeout message if the token request does not finish in time
        handler.sendMessageDelayed(handler.obtainMessage(2), 30000);
      } else {
        LogUtil.debug(TAG, "onResp() call finsh()");
        finish();
      }
    } else if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
      int result;
      LogUtil.debug(context, TAG, "onResp() resp = " + resp.errCode);
      // ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED each map to their own string, and every other
      // code falls to share_unknown; in all four cases a toast is shown and the screen closes.
      switch (resp.errCode) {

        case BaseResp.ErrCode.ERR_OK:
          result = R.string.share_success;
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          result = R.string.share_cancel;
          break;

        case BaseResp.ErrCode.ERR_AUTH_DENIED:
          result = R.string.share_deny;
          break;

        default:
          result = R.string.share_unknown;
          break;
      }

      LogUtil.debug(TAG, "onResp() result = " + result);
      Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
      LogUtil.debug(TAG, "onResp() will be finish()..");
      finish();
    }
  }

  /**
   * Performs a blocking HTTP GET and returns the body as text only for status 200. Any other
   * status, a malformed URL, an I/O failure or a parse failure returns null, so callers must
   * handle null. The 30 000 ms limit applies to opening the connection.
   */
  public String getInputString(String url) {
    HttpGet get = new HttpGet();
    HttpParams map = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(map, 1000 * 30);
    HttpClient client = new DefaultHttpClient(map);
    try {
      get.setURI(new URI(url));
      // Only the path is logged, so the query string and its parameters stay out of the log.
      LogUtil.debug(TAG, "getInputString() url:" + get.getURI().getPath());
      HttpResponse response = client.execute(get);
      if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
        return EntityUtils.toString(response.getEntity());
      }
    } catch (URISyntaxException e) {
      LogUtil.error(context, TAG, "URISyntaxException e =" + e.getMessage());
    } catch (IOException e) {
      LogUtil.error(context, TAG, "IOException e =" + e.getMessage());
    } catch (ParseException e) {
      LogUtil.error(context, TAG, "ParseException e =" + e.getMessage());
    }
    return null;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogUtil.debug(TAG, "onNewIntent() intent=" + intent);
    // setIntent makes later getIntent calls return this newer intent instead of the one that first
    // launched the activity.
    setIntent(intent);
    if (null != wxApi) {
      wxApi.handleIntent(intent, this);
    }
  }
}
