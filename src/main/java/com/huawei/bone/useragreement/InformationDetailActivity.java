/*
 * Shows a legal-information HTML page from the app's assets in a WebView, under a title taken from
 * intent extras. initViews reads the file name, sets the title from either a literal string or a
 * string-resource id, then loads the URL from getFinalUrl. getFinalUrl prefers a folder named
 * after the current locale and falls back to the "en" folder when assetExists does not list the
 * file there. onCreate sets context before initViews, because assetExists needs it to reach the
 * asset manager.
 */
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

public class InformationDetailActivity extends BaseTitleActivity {
    private Button okButton = null;

    private WebView webView = null;

    private TextView titleText;

    private Context context;

    private void initViews() {
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("information file");
        this.okButton = ((Button) findViewById(R.id.ok_btn));
        this.okButton.setOnClickListener(new OkClickListener(this));
        this.titleText = ((TextView) findViewById(R.id.use_service_title));
        // This boolean decides how the "information title" extra is read: as a literal string when
        // true, or as a string-resource id when false.
        boolean titleIsText = intent.getBooleanExtra("information title(Devices Notice)", false);
        if (titleIsText) {
          this.titleText.setText(intent.getStringExtra("information title"));
        } else {
            // When no int extra is present, the law-info string resource is the default title.
            int innerTitle = intent.getIntExtra("information title", R.string.setting_about_huawei_law_info);
            this.titleText.setText(innerTitle);
        }
        this.webView = ((WebView) findViewById(R.id.services_tv));

        this.webView.loadUrl(getFinalUrl(fileName));
    }

    private String getFinalUrl(String fileName) {
        String url = buildLocalUrl(fileName);

        // Only the locale folder is checked. The English URL is returned without a check of its
        // own.
        if (!assetExists(fileName)) {
            url = buildEnglishUrl(fileName);
        }

        LogUtil.debug("InformationDetailActivity", new String[] { "getFinalUrl " + url });
        return url;
    }

    private String getLocaleSuffix() {
        String country = Locale.getDefault().getCountry();
        // Builds a folder name such as "de-rDE" from language "de" and country "DE". A locale with
        // no country gives "de-r".
        country = Locale.getDefault().getLanguage() + '-' + 'r' + country;
        LogUtil.debug("InformationDetailActivity", new String[] { "location  " + country });
        return country;
    }

    private String buildEnglishUrl(String fileName) {
        StringBuilder url = new StringBuilder();
        url.append("file:///android_asset/legalInformation/");
        url.append("en/");
        url.append(fileName);
        url.append(".html");
        return url.toString();
    }

    private String buildLocalUrl(String fileName) {
        String localeFolder = getLocaleSuffix() + '/';
        StringBuilder url = new StringBuilder();
        url.append("file:///android_asset/legalInformation/");
        url.append(localeFolder);
        url.append(fileName);
        url.append(".html");
        return url.toString();
    }

    /**
     * Appends ".html" and compares it case-sensitively against each name listed in the locale
     * folder. An IOException is logged and yields false, which sends the caller to the English
     * URL.
     */
    private boolean assetExists(String name) {
        String fileName = name + ".html";
        String folder = "legalInformation/" + getLocaleSuffix();
        String[] listedNames = null;

        LogUtil.debug("InformationDetailActivity", new String[] { "checkFinalUrl  " + folder });
        try {
            listedNames = this.context.getResources().getAssets().list(folder);
            int count = listedNames.length;
            for (int index = 0; index < count; ++index) {
                String listedName = listedNames[index];
                LogUtil.debug("InformationDetailActivity", new String[] { "checkFinalUrl  " + listedName });
                if (fileName.equals(listedName))
                    return true;
                continue;
            }
        } catch (IOException e) {
            LogUtil.error(true, "InformationDetailActivity", new String[] { "Exception e1 = " + e.getMessage() });

            return false;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_item_activity_layout;
    }
}
