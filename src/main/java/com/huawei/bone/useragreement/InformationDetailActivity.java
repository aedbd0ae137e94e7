package com.huawei.bone.useragreement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.IOException;
import java.util.Locale;

/**
 * Shows a bundled legal HTML page from assets, picked by the "information file" extra and the
 * device locale.
 */
public class InformationDetailActivity extends BaseTitleActivity {
    private Button okButton = null;

    private WebView webView = null;

    private TextView titleText;

    private Context context;

    private void initViews() {
        Intent localIntent = getIntent();
        String str = localIntent.getStringExtra("information file");
        this.okButton = ((Button) findViewById(R.id.ok_btn));
        this.okButton.setOnClickListener(new OkClickListener(this));
        this.titleText = ((TextView) findViewById(R.id.use_service_title));
        // The same "information title" key carries either a string or a resource id. This boolean
        // extra says which one to read.
        String strTemp = "information title(Devices Notice)";
        Boolean localBoolean = Boolean.valueOf(localIntent.getBooleanExtra(strTemp, false));
        if (localBoolean.booleanValue()) {
          String strTemp2 = "information title";
          strTemp = localIntent.getStringExtra(strTemp2);
          this.titleText.setText(strTemp);
        } else {
            // Without the boolean flag the key is read as a resource id, and the law-info title is
            // used when it is absent.
            int innerTitle = localIntent.getIntExtra("information title", R.string.setting_about_huawei_law_info);
            this.titleText.setText(innerTitle);
        }
        this.webView = ((WebView) findViewById(R.id.services_tv));

        // Loads a local asset URL. The locale folder is used only if it holds the file; otherwise
        // the "en" folder is used.
        this.webView.loadUrl(getFinalUrl(str));
    }

    /**
     * Picks the locale folder when assetExists finds the file there, and the English one in all
     * other cases, including a failed asset listing.
     */
    private String getFinalUrl(String paramString) {
        String tmpUrl = buildLocalUrl(paramString);

        if (!assetExists(paramString)) {
            tmpUrl = buildEnglishUrl(paramString);
        }

        LogUtil.debug("InformationDetailActivity", new String[] { "getFinalUrl " + tmpUrl });
        return tmpUrl;
    }

    /**
     * Builds the asset folder name as language + "-r" + country. For example, language "zh" and
     * country "CN" give "zh-rCN". With an empty country the result is just "en-r".
     */
    private String getLocaleSuffix() {
        String country = Locale.getDefault().getCountry();
        country = Locale.getDefault().getLanguage() + '-' + 'r' + country;
        LogUtil.debug("InformationDetailActivity", new String[] { "location  " + country });
        return country;
    }

    /**
     * Always points into legalInformation/en/, with no check that the file is present.
     */
    private String buildEnglishUrl(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("file:///android_asset/legalInformation/");
        StringBuilder localStringBuilder2 = localStringBuilder.append("en/");
        StringBuilder localStringBuilder3 = localStringBuilder2.append(paramString);
        StringBuilder localStringBuilder4 = localStringBuilder3.append(".html");
        return localStringBuilder.toString();
    }

    private String buildLocalUrl(String paramString) {
        String str = getLocaleSuffix() + '/';
        StringBuilder localStringBuilder1 = new StringBuilder();
        StringBuilder localStringBuilder2 = localStringBuilder1.append("file:///android_asset/legalInformation/");
        StringBuilder localStringBuilder3 = localStringBuilder2.append(str);
        StringBuilder localStringBuilder4 = localStringBuilder3.append(paramString);
        StringBuilder localStringBuilder5 = localStringBuilder3.append(".html");
        return localStringBuilder1.toString();
    }

    /**
     * True only when the locale folder lists exactly "<name>.html". The comparison is
     * case-sensitive.
     */
    private boolean assetExists(String paramString) {
        String fileName = paramString + ".html";
        String string = "legalInformation/" + getLocaleSuffix();
        String[] arrayOfString = null;

        LogUtil.debug("InformationDetailActivity", new String[] { "checkFinalUrl  " + string });
        try {
            arrayOfString = this.context.getResources().getAssets().list(string);
            int i = arrayOfString.length;
            for (int j = 0; j < i; ++j) {
                String str = arrayOfString[j];
                LogUtil.debug("InformationDetailActivity", new String[] { "checkFinalUrl  " + str });
                if (fileName.equals(str))
                    return true;
                continue;
            }
        } catch (IOException localIOException) {
            LogUtil.error(true, "InformationDetailActivity", new String[] { "Exception e1 = " + localIOException.getMessage() });

            // A listing failure is treated as "not found", so the caller falls back to English.
            return false;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.context = this;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_item_activity_layout;
    }
}
