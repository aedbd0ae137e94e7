/*
 * Shows the account registration page in a WebView, or a retry panel when there is no network.
 * onCreate builds the page address from the stored country and the app language, binds the views
 * and sets up the WebView with its own view and chrome clients, then loads the page. loadPage,
 * showTryAgain and showWebView switch which of the web view, the loading panel and the retry panel
 * is visible. They are package-private, within reach of the client and listener objects that are
 * given this activity.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.loginhuaweieu.IdRes;
import com.huawei.bone.loginhuaweieu.LayoutRes;
import com.huawei.bone.loginhuaweieu.util.RegionUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;

import java.util.Locale;

/**
 * Shows the account registration web page.
 */
public class RegisterActivity extends BaseTitleActivity {

    /**
     * Static, so every instance shares it; each onCreate rebuilds it before loadPage reads it.
     */
    public static String sRegisterURL = "";

    public Context context;

    LinearLayout loadingLayout = null;

    private LinearLayout retryLayout = null;

    private Button retryButton = null;

    WebView mRegisterWebView = null;

    private RegisterChromeClient mWebChromeClient = new RegisterChromeClient(this);

    private RegisterViewClient mWebViewClient = new RegisterViewClient(this);

    private final String sRegisterFailureURL = "file:///android_asset/register_success.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, since loadRegisterUrl and loadPage both read context. The order after it
        // matters too: the address must be built and the WebView found before loadPage uses them.
        context = this;
        loadRegisterUrl();
        initViews();
        loadPage();
    }

    private void loadRegisterUrl() {
        String currentCountry = BOneDBUtil.getCountryFromDB(context);

        LogUtil.info(context, "RegisterActivity", new String[] { "BuildConfig.HW_CLOUD_TESTING_ENVIRONMENT " + ", code="
                + currentCountry });
        // A missing or empty stored country falls back to "de", so the countryCode parameter is
        // never empty.
        if (currentCountry == null || "".equals(currentCountry)) {// When no country is stored
            currentCountry = "de";
        }
        // Both values are lowercased with Locale.ENGLISH so the result does not depend on the
        // device locale; for example a stored "DE" with language "EN" gives lang=en and
        // countryCode=de.
        sRegisterURL = "https://account.example/CAS/mobile/standard/register/birthday.html?reqClientType=39&loginChannel=39000000&service=https%3A%2F%2Faccount.example%2FCAS%2Fportal%2FuserCenter%2Findex.html&lang="
                + RegionUtil.getLanguage(context).toLowerCase(Locale.ENGLISH)
                + "&countryCode="
                + currentCountry.toLowerCase(Locale.ENGLISH) + "&themeName=blue";
    }

    @Override
    protected int getLayoutId() {

        return LayoutRes.eu_register;
    }

    private void initViews() {
        retryLayout = (LinearLayout) this.findViewById(IdRes.layout_retry);
        retryLayout.setVisibility(View.GONE);
        loadingLayout = (LinearLayout) findViewById(IdRes.layout_loading);
        // The loading panel starts visible and the retry panel hidden; showTryAgain reverses both.
        loadingLayout.setVisibility(View.VISIBLE);
        mRegisterWebView = (WebView) this.findViewById(IdRes.register_webview);
        retryButton = (Button) findViewById(IdRes.retry);
        configureWebView();
        mRegisterWebView.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new RetryClickListener(this));

    }

    private void configureWebView() {
        mRegisterWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebSettings settings = mRegisterWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Passwords typed into the page are not offered for saving by the WebView.
        settings.setSavePassword(false);
        mRegisterWebView.setWebViewClient(mWebViewClient);
        mRegisterWebView.setWebChromeClient(mWebChromeClient);
        mRegisterWebView.setBackgroundColor(0);

    }

    final void loadPage() {
        LogUtil.info(context, "RegisterActivity", new String[] { "loadTermsWeb,url=" + sRegisterURL });
        // Without a network the WebView is not asked to load at all, and the retry panel shows
        // instead.
        if (DateUtil.isNetworkAvailable(context)) {
            mRegisterWebView.setVisibility(View.VISIBLE);
            mRegisterWebView.loadUrl(sRegisterURL);
        } else {
            showTryAgain();
        }
    }

    final void showTryAgain() {
        LogUtil.info(context, "RegisterActivity", new String[] { "showTryAgain" });

        mRegisterWebView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the loading panel as it is; only showTryAgain hides it.
     */
    final void showWebView() {
        mRegisterWebView.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }
}
