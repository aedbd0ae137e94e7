/*
 * Shows one activity's web page in a WebView. onCreate reads the title and URL extras, enables
 * JavaScript with the JsInteraction bridge, installs chrome and view clients handed this activity,
 * and calls loadPage. loadPage appends an encoded access token once to URLs under DETAIL_URL, and
 * it loads a page only if it starts with DETAIL_URL or one other fixed prefix. When offline, or
 * after showErrorPage, a retry message is shown, and the next touch below the title bar reloads
 * the page.
 */
package com.huawei.bone.sns.hwActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class HuaweiDetailActivity extends BaseTitleWebActivity {

    private TextView titleView;

    private Context context;

    /**
     * Fetched and encoded the first time an activity-server URL is loaded; once it is non-null,
     * retries do not append the token again.
     */
    private String accessToken = null;

    /**
     * Set by showErrorPage. While it is set, dispatchTouchEvent clears it on the next touch below
     * the title bar and reloads.
     */
    private boolean shouldRetry = false;

    /**
     * Cleared when a retry starts with a network available, so the next Back with history closes
     * the screen instead of going back; that Back sets it again.
     */
    private boolean goBackEnabled = true;

    private int errorPageHeight = -1;

    private RelativeLayout titleLayout;

    private String title = "";
    private String url = "";

    private DetailJsInterface jsInterface;
    private WebChromeClient chromeClient = new DetailChromeClient(this);
    private WebViewClient viewClient = new DetailWebViewClient(this);
    Handler handler = new DetailHandler(this);
    private Toast toast;
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.huawei_detail_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("huawei_activity_title");
            url = intent.getStringExtra("huawei_activity_url");
        }
        
        titleView = (TextView) findViewById(R.id.hw_activity_detail_title);
        titleView.setText(title);
        titleLayout = (RelativeLayout) findViewById(R.id.hw_activity_detail_title_layout);

        progressBar = (ProgressBar)findViewById(R.id.load_url_progress);
        webView = (WebView)findViewById(R.id.hw_activity_detail_webview);
        webView.setBackgroundColor(getResources().getColor(R.color.boohee_webview_bg));

        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        jsInterface = new DetailJsInterface(this);

        // Pages can reach this object as the JavaScript global JsInteraction.
        webView.addJavascriptInterface(jsInterface, "JsInteraction");
        // Mixed-content control exists only from Lollipop; NEVER_ALLOW blocks HTTP resources on
        // HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.requestFocus();
        loadPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    // Display error page when can't connect the server.
    final void showErrorPage() {
        shouldRetry = true;
        // Line height that centers the message vertically, computed once.
        if (-1 == errorPageHeight) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // At density 2 or more, the height in dp minus 100 is used, so 1920 px at density 3.0
            // gives 640 - 100 = 540. Lower densities use half the pixel height minus 50, so 800 px
            // gives 350.
            if (dm.density >= 2.0) {
                errorPageHeight = (int)(dm.heightPixels / dm.density) - 100;
            } else {
                errorPageHeight = dm.heightPixels / 2 - 50;
            }
        }

        webView.loadDataWithBaseURL(null, "<div style=\'text-align:center; line-height:" + errorPageHeight
                + "px;\'>" + getString(R.string.sns_lose_weight_try_again) + "</div>", "text/html", "utf-8", null);

    }

    private void loadPage() {

        if (!isNetworkAvailable()) {
            showErrorPage();
            showToast(getString(R.string.sns_lose_weight_no_network));
            return;
        }
        // The token is added at most once and only for activity-server URLs. The URL is expected
        // to carry a query already, hence the & separator. If encoding fails, the URL stays
        // unchanged and accessToken stays null.
        if (accessToken == null && isActivityServerUrl(url)) {
            try {
                accessToken = URLEncoder.encode(BOneDBUtil.getAccessToken(context), "utf-8");
                url = url + "&access_token=" + accessToken;
            } catch (UnsupportedEncodingException e) {
                LogUtil.logError(true, "HuaweiDetailActivity", e.getMessage());
            }
        }
        // Anything outside the two allowed prefixes, including a null url, is logged and not
        // loaded.
        if (!isUrlAllowed(url)) {
            LogUtil.logWithContext(context, "HuaweiDetailActivity", "This url is illeagle");
        } else {
            webView.loadUrl(url);
        }
    }

    /** Where the activities' pages are (the setting activity.detail.url; by default the help server here). */
    private static final String DETAIL_URL = System.getProperty("activity.detail.url", "http://127.0.0.1:10180/help/activity");

    private boolean isActivityServerUrl(String url) {
        return url != null && url.startsWith(DETAIL_URL);
    }

    private boolean isUrlAllowed(String url) {
        if (isActivityServerUrl(url)
                || (url != null && url.startsWith("http://mp.weixin.qq.com/"))) {
            return true;
        } else {
            LogUtil.logInfo("HuaweiDetailActivity", "This url is illeagle");
            return false;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history either goes back or, right after a retry, resets goBackEnabled and
        // finishes; either way the key is consumed. Back without history finishes and still passes
        // the key to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            LogUtil.logInfo("HuaweiDetailActivity", "onKeyDown", " KeyEvent.KEYCODE_BACK=" + keyCode);
            if (webView.canGoBack()) {
                if (goBackEnabled) {
                    webView.goBack();
                } else {
                    goBackEnabled = true;
                    finish();
                }
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses the raw screen Y, so comparing it with the title bar's height assumes the bar
        // starts at the top of the screen. While url is null or a retry is pending, a touch below
        // the bar is consumed and triggers a reload; all other touches reach the views as usual.
        float h = event.getRawY();
        if (url == null || shouldRetry) {
            if (h > titleLayout.getHeight()) {
                LogUtil.logWithContext(context, "HuaweiDetailActivity", "dispatchTouchEvent ", "loadPage, mShouldTry="
                        + shouldRetry);
                shouldRetry = false;
                if (isNetworkAvailable()) {
                    goBackEnabled = false;
                }
                loadPage();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
