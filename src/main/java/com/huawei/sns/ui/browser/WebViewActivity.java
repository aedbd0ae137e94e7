/*
 * Hosts a WebView screen opened through start(), which passes the URL, the user id and a click
 * flag as intent extras. onCreate sets up the WebView and its JavaScript bridge, reads the extras
 * into fields, copies the normalized URL into currentUrl and binds BrowserService; onDestroy
 * destroys the WebView and unbinds that service. Pages reach the bridge either through an object
 * injected as hwop or, below API 17, through an injected script whose prompt() message
 * handleJsMessage decodes. fetchAuthInfo builds auth data only while currentUrl is an https URL on
 * an accepted host suffix. The menu actions copy currentUrl or hand it to another app.
 */
package com.huawei.sns.ui.browser;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.browser.service.BrowserService;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarHelper;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends SNSBaseActivity {
    private static boolean isTrustedHost(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            LogUtil.i("check result is false", false);
            return false;
        }
        String host = uri.getHost();
        boolean pass = false;
        if (host == null) {
            LogUtil.e("host is null.", false);
        } else {
            // Lowercasing with Locale.US makes the suffix match case-insensitive whatever the
            // device locale is.
            host = host.toLowerCase(Locale.US);
            if (host.endsWith(".vendor.example")) {
                pass = true;
            } else if (host.endsWith(".shop.example")) {
                pass = true;
            }
            LogUtil.i("check result is " + pass, false);
        }

        return pass;
    }
    public static void start(Activity activity,String url,String userId,
            boolean isFromWeatherTemplete){

        // A missing activity, URL or user id aborts without starting the screen.
        if (activity == null || StringUtil.isEmpty(url) || StringUtil.isEmpty(userId)) {
            LogUtil.w("param error, open browser failed.", false);
            return;
        }
        Intent intent = new Intent(activity , WebViewActivity.class);
        // These extra keys must match the ones readIntentExtras reads back.
        intent.putExtra("mp_click", isFromWeatherTemplete);
        intent.putExtra("mp_userId", userId);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
    ProgressBar progressBar;
    String currentUrl;
    WebView webView;
    String url;

    private JsBridge jsBridge;
    private ActionBar actionBar;
    private boolean clickedFromMp = false;
    private String userId = "";
    /**
     * A single connection instance is created with the activity so that bindBrowserService and
     * unbindBrowserService pass the same object.
     */
    private ServiceConnection serviceConnection = new BrowserServiceConnection(this);
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        actionBar = getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setLeftAction(actionBar, true, null, new HomeClickListener(this));
        }
        progressBar = (ProgressBar) findViewById(R.id.wvProgressbar);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));

        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on for the hwop bridge; file access, zoom and saved passwords are
        // turned off, and pages are laid out to the wide viewport in overview mode.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        LogUtil.i("add js bridge", false);
        jsBridge = new JsBridge(this);
        int apiLevel = Build.VERSION.SDK_INT;
        // From API 17 the JsBridge object is exposed directly as window.hwop. Older levels get the
        // prompt-based stub from buildJsBridgeScript instead.
        if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsBridge, "hwop");
        } else {
            LogUtil.w("current api level " + Build.VERSION.SDK_INT + " can't add interface.", false);
            // Disable the default js bridge added by Android system.
           webView.removeJavascriptInterface("searchBoxJavaBridge_");
           webView.removeJavascriptInterface("accessibility");
           webView.removeJavascriptInterface("accessibilityTraversal");
            // Loading a javascript: URL runs the stub in the page, and the stub defines
            // window.hwop.getAuthInfo only if window.hwop does not exist yet.
            webView.loadUrl(buildJsBridgeScript());
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // Missing keys read as false for the click flag and as an empty string for the user id.
        clickedFromMp = bundle.getBoolean("mp_click");

        userId = bundle.getString("mp_userId", "");

        url = bundle.getString("url");
        if (url != null) {
            String lower = url.toLowerCase(Locale.US);
            boolean hasProtocol = (lower.startsWith("http://")
                    || lower.startsWith("https://")
                    || lower.startsWith("file://"));
            if (!hasProtocol) {
                url = "http://" + url;
            }
        }
    }

    final void setActionBarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Returns true, meaning the prompt is consumed, when the message is JSON carrying the magic
     * marker plus name and param strings. Only the name getAuthInfo confirms the result with data;
     * any other name is consumed without confirming. Invalid JSON, a missing key (getString
     * throws) or a different marker returns false.
     */
    final boolean handleJsMessage(String url, String message, JsPromptResult result) {
        LogUtil.i("call java for message", false);
        String name = null;
        String param = null;
        try {
            JSONObject obj = new JSONObject(message);
            if ("_huawei_sns_webviewactivity_".equals(obj.getString("magic"))) {
                name = obj.getString("name");
                param = obj.getString("param");
            }
        } catch (JSONException e) {
            name = null;
            param = null;
        }

        if (name != null && param != null) {
            if ("getAuthInfo".equals(name)) {
                LogUtil.i("get auth info js.", false);
                result.confirm(jsBridge.getAuthInfo());
            }
            return true;
        }

        return false;
    }

    /**
     * Builds the javascript: URL used below API 17. The stub's getAuthInfo calls prompt() with the
     * JSON {"magic":..., "name":"getAuthInfo", "param":""}, which is exactly the shape
     * handleJsMessage parses, so the marker and name must stay in step with it.
     */
    private static String buildJsBridgeScript() {
        StringBuilder sb = new StringBuilder();

        sb.append("javascript:")
                .append("if(window.hwop==undefined){")
                .append("window.hwop={};")
                .append(String.format("window.hwop.%s=function(%s){", "getAuthInfo", ""))
                .append(String.format("return prompt('%s');",
                        String.format("{\"magic\":\"%s\", \"name\":\"%s\", \"param\":\"%s\"}",
                                "_huawei_sns_webviewactivity_", "getAuthInfo", ""))
                )
                .append("};")
                .append("}");

        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_webview);
        initWebView();

        readIntentExtras();
        // currentUrl starts as the normalized extra URL; copyLink, openInBrowser and fetchAuthInfo
        // all read it.
        currentUrl = url;
        setActionBarTitle("");
        bindBrowserService();

        BrowserManager.getInstance().init(this.getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sns_webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == android.R.id.home) {
            finish();
        } else if (menuItemId == R.id.menu_wv_goback) {
            // Go back walks the WebView history and closes the screen once no history is left.
            if (!goBackIfPossible()) {
                finish();
            }
        } else if (menuItemId == R.id.menu_wv_copy_link) {
            copyLink();
        } else if (menuItemId == R.id.menu_wv_open_in_browser) {
            openInBrowser();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is hidden and emptied before destroy. Setting webView to null afterwards makes
        // goBackIfPossible and fetchAuthInfo treat it as gone.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;

        // stop service
        unbindBrowserService();
    }

    @Override
    public void onBackPressed() {
        if (!goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void copyLink() {
        // A null currentUrl only logs; otherwise the URL is copied as plain text labelled sns_url
        // and a toast confirms the copy.
        if (currentUrl == null) {
            LogUtil.e("url is null, copy failed.", false);
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("sns_url", currentUrl);
        cmb.setPrimaryClip(cd);

        Toast.makeText(this, getString(R.string.sns_webview_toast_copy_done), Toast.LENGTH_SHORT).show();
    }

    private void openInBrowser() {
        if (currentUrl == null) {
            LogUtil.e("url is null, open failed.", false);
            return;
        }
        Uri uri = Uri.parse(currentUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("open in browser failed.", e, false);
        }
    }

    private void bindBrowserService() {
        LogUtil.i("do bind service", false);
        boolean ret = bindService(new Intent(getApplicationContext(), BrowserService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        LogUtil.i("bind ret=" + ret, false);
    }

    private void unbindBrowserService() {
        LogUtil.i("do unbind service", false);
        unbindService(serviceConnection);
    }

    /**
     * Handles an authentication request.
     *
     * @param params parameters.
     * @return response, currently always empty.
     */
    private Bundle handleAuthRequest(Bundle params) {
        Bundle result = new Bundle();
        return result;
    }

    /**
     * Returns null if the WebView is destroyed, if currentUrl fails isTrustedHost, or if the reply
     * lacks ret_code 0. A missing ret_code reads as 1 and counts as failure. On success it merges
     * the st, device and package fields from the reply with the user id and click flag taken from
     * the intent.
     */
    public AuthInfo fetchAuthInfo() {
        if (webView == null || !isTrustedHost(currentUrl)) {
            return null;
        }
        Bundle param = new Bundle();
        param.putInt("function", 1);
        Bundle result = handleAuthRequest(param);
        if (result == null) {
            return null;
        }
        int retCode = result.getInt("ret_code", 1);
        if (retCode != 0) {
            LogUtil.e("get auth failed, code=" + retCode, false);
            return null;
        }

        AuthInfo authInfo = new AuthInfo();
        authInfo.setSt(result.getString("st"));
        authInfo.setDeviceId(result.getString("deviceId"));
        authInfo.setDeviceType(result.getString("deviceType"));
        authInfo.setPackageName(result.getString("packageName"));
        authInfo.setUserId(userId);
        authInfo.setClickedFromMp(clickedFromMp);

        return authInfo;
    }

}
