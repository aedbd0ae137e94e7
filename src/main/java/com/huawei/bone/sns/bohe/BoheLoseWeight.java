/*
 * Shows a third-party site in a WebView, first loading an authorization page whose URL carries the
 * stored access token. With no network the page is replaced by a tap-to-retry message, and touches
 * below the title bar then reload. The authorize button shows a non-cancellable dialog, starts an
 * AuthorizeThread and posts a 40-second timeout message. On each resume outside the CN country
 * code the activity interrupts that thread, dismisses the dialog and finishes. The back key walks
 * WebView history only while neither the loaded nor the current URL is under homeUrl.
 */
package com.huawei.bone.sns.bohe;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BoheLoseWeight extends BaseTitleActivity implements View.OnClickListener {
    private final String homeUrl = "https://portal.example/";

    private final String authorizeUrl = homeUrl + "thirdapp/boohoo/authorization.jsp?access_token=";

    final String cancelAuthorizeUrl = "https://service.example/rest.php?"
            + "nsp_svc=nsp.health.cancelAuthorize&appID=YOUR_APP_ID&access_token=";

    private final String planUrl = "http://plan.boohee.com";

    private final String imageHostUrl = "http://bohe-house.u.qiniudn.com";

    WebView webView;

    ProgressBar progressBar;

    String encodedAccessToken = null;

    ImageButton authorizeButton;

    /**
     * Set when the authorization URL is built; on a retry an http value is reloaded as is instead
     * of being rebuilt.
     */
    String loadedUrl = null;

    boolean pageLoaded = false;

    /**
     * Set by showRetryPage; while true, touches below the title bar retry the load instead of
     * reaching the page.
     */
    boolean networkErrorShown = false;

    /**
     * -1 until showRetryPage first computes the retry text's line height, which is then reused.
     */
    private int errorTextTop = -1;

    boolean goingBack = false;

    private Toast toast;

    private RelativeLayout titleLayout;

    private WebChromeClient chromeClient = new BoheChromeClient(this);

    private WebViewClient webViewClient = new BoheWebViewClient(this);

    @Override
    protected int getLayoutId() {
        return R.layout.lose_weight_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleLayout = (RelativeLayout) findViewById(R.id.lose_weight_title_layout);

        authorizeButton = (ImageButton) findViewById(R.id.lose_weight_authorize);
        authorizeButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.load_url_progress);
        webView = (WebView) findViewById(R.id.lose_weight_webview);
        webView.setBackgroundColor(getResources().getColor(R.color.boohee_webview_bg));
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);

        // Loading starts at creation, so without a network the first thing shown is the retry
        // page.
        loadAuthorizePage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 国际化处理
        if (!getResources().getConfiguration().locale.getCountry().equals("CN")) {
            // The field is cleared before interrupt, so later checks treat the thread as gone.
            if (authorizeThread != null && authorizeThread.isAlive()) {
                Thread thread = authorizeThread;
                authorizeThread = null;
                thread.interrupt();
            }
            dismissUnauthorizeDialog();
            finish();
        }
    }

    final void showToast(final String msg) {
        // One Toast is reused, so a new message replaces the text instead of queuing a second
        // toast.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    final void showRetryPage() {
        networkErrorShown = true;
        // With density of at least 2 the line height is the screen height in dp minus 100, else
        // half the pixel height minus 50. Example: 1920 px at density 3.0 gives 640 - 100 = 540;
        // 800 px at density 1.5 gives 400 - 50 = 350.
        if (-1 == errorTextTop) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dm.density >= 2.0f) {
                errorTextTop = (int) (dm.heightPixels / dm.density) - 100;
            } else {
                errorTextTop = dm.heightPixels / 2 - 50;
            }
        }
        // With a null base URL the message loads as static HTML; the tall line-height pushes the
        // single centred line down the page.
        webView.loadDataWithBaseURL(null,
                "<div style='text-align:center; line-height:" + errorTextTop + "px;'>"
                        + this.getString(R.string.sns_lose_weight_try_again) + "</div>", "text/html", "utf-8", null);
    }

    private void loadAuthorizePage() {
        if (isNetworkAvailable()) {
            // An earlier http URL is reloaded directly; otherwise the authorization URL is built
            // from the token.
            if (loadedUrl != null && loadedUrl.startsWith("http")) {
                webView.loadUrl(loadedUrl);
            } else {
                // The token is encoded once and cached; UTF-8 is a required charset in Java, so
                // the catch only logs.
                if (encodedAccessToken == null) {
                    try {
                        encodedAccessToken = URLEncoder.encode(BOneDBUtil.getAccessToken(this), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.errorWithFlag(true, "BoheLoseWeight", "Exception e = " + e.getMessage());
                    }
                }
                loadedUrl = authorizeUrl + encodedAccessToken;
                webView.loadUrl(loadedUrl);
            }
        } else {
            showRetryPage();
            showToast(this.getString(R.string.sns_lose_weight_no_network));
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // No active network counts as unavailable.
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with WebView history is handled here; otherwise the default back
        // behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                LogUtil.info("BoheLoseWeight", "onKeyDown ", "WebView.canGoBack ");
                // A null current URL swallows the back press without leaving.
                if (webView.getUrl() == null) {
                    return true;
                }
                // With the authorization page as loadedUrl, which starts with homeUrl, this test
                // fails and back finishes the activity instead of walking history.
                if (loadedUrl != null && !loadedUrl.startsWith(homeUrl) && !webView.getUrl().startsWith(homeUrl)) {
                    if (webView.getUrl().startsWith("http")) {
                        goingBack = true;
                        webView.goBack();
                        // A second goBack skips an entry that is not an http URL, such as content
                        // loaded from data.
                        if (!webView.getUrl().startsWith("http")) {
                            webView.goBack();
                        }
                        return true;
                    }
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pass through once a URL has been set and no retry page is shown, or when they
        // fall within the title bar's height; otherwise they are consumed and retry the load.
        if ((loadedUrl != null && !networkErrorShown) || !(ev.getRawY() > titleLayout.getHeight())) {
            return super.dispatchTouchEvent(ev);
        } else {
            LogUtil.info("BoheLoseWeight", "dispatchTouchEvent ", "loadPage ");
            loadAuthorizePage();
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == authorizeButton) {
            LogUtil.info("BoheLoseWeight", "onClick ", "mAuthorizeIB ");
            if (!isNetworkAvailable()) {
                showToast(this.getString(R.string.sns_lose_weight_no_network));
            } else {
                // The button is disabled so repeated taps cannot start more threads or timeouts.
                authorizeButton.setClickable(false);
                showUnauthorizeDialog();
                authorizeThread = new AuthorizeThread(this);
                authorizeThread.start();
                // Message 1 fires after 40 * 1000 = 40,000 ms, giving the thread 40 seconds before
                // the timeout handler acts.
                timeoutHandler.sendEmptyMessageDelayed(1, 40 * 1000);
            }
        }
    }

    /**
     * Shared with onResume, which interrupts it and clears this field when the country is not CN.
     */
    AuthorizeThread authorizeThread = null;

    Handler timeoutHandler = new BoheTimeoutHandler(this);

    private CustomDialog unauthorizeDialog = null;

    private void showUnauthorizeDialog() {
        // A new dialog is built when none exists or the current one is still showing; a hidden
        // existing dialog is shown again instead.
        if (unauthorizeDialog == null || unauthorizeDialog.isShowing()) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setView(LayoutInflater.from(this).inflate(R.layout.bohe_loseweight_unauthorize_dialog, null));
            builder.setCancelable(false);
            unauthorizeDialog = builder.create();
            unauthorizeDialog.show();
        } else {
            unauthorizeDialog.show();
        }
    }

    final void dismissUnauthorizeDialog() {
        LogUtil.info("BoheLoseWeight", "handleMessage ", "dismissUnAuthorizeDialog ");
        // Only a showing dialog is cancelled, so calling this with no dialog or a hidden one does
        // nothing.
        if ((unauthorizeDialog != null && unauthorizeDialog.isShowing())) {
            LogUtil.info("BoheLoseWeight", "dismissUnAuthorizeDialog ", "cancel ");
            unauthorizeDialog.cancel();
        }
    }
}
