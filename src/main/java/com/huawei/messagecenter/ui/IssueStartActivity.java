/*
 * Activity that opens a message's target and closes at once. onCreate reads the message id and
 * detail URI from the launching intent, marks that message read in MessageStore, and hands a
 * non-blank URI to handleDetailUri, which routes http and https links to WebViewActivity and
 * messagecenter links, by host, to other activities started by class name. Every path through
 * onCreate ends in finish(), so the activity never shows its own content. getHelpUrl serves only
 * the help route, turning a device type code into the help page address.
 */
package com.huawei.messagecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.common.ui.BaseActivity;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.messagecenter.R;
import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.util.HelpUrls;

public class IssueStartActivity extends BaseActivity {
    private Context appContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.appContext = getApplicationContext();
        if (intent == null) {
            LogUtil.log(true, "IssueStartActivity", new String[]{"onCreate: intent is null"});
            finish();
        }
        if (intent != null) {
            String detailUri = intent.getStringExtra("detailUri");
            // -1 marks a missing id; a missing id or a null URI makes the activity skip both
            // marking and routing.
            int msgId = intent.getIntExtra("Id", -1);
            if (!(detailUri == null || msgId == -1)) {
                // The message is marked read before the URI is checked, so a blank URI still
                // counts as opened.
                MessageStore.getInstance(this).markMessageRead(msgId);
                LogUtil.log(true, "IssueStartActivity", new String[]{"detailUri===============" + detailUri});
                if (!detailUri.trim().equals("")) {
                    handleDetailUri(detailUri);
                }
            }
        }
        // Runs after handleDetailUri has requested its target activity, so this one closes behind
        // it.
        finish();
    }

    private void handleDetailUri(String detailUri) {
        Uri uri = Uri.parse(detailUri);
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String queryParams = "";
            Intent intent;
            // Web links pass the whole original string to WebViewActivity, not the parsed Uri.
            if (scheme.equals("http") || scheme.equals("https")) {
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", detailUri);
                startActivity(intent);
                return;
            }
            if (scheme.equals("messagecenter")) {
                if (host.equals("detail")) {
                    queryParams = uri.getQueryParameter("data_detail_type");
                    intent = new Intent();
                    intent.setClassName(this.appContext, "com.huawei.bone.ui.details.DataDetailActivity");
                    intent.putExtra("data_detail_type", queryParams);
                    intent.putExtra("MainActivityDate", System.currentTimeMillis());
                    startActivity(intent);
                } else if (host.equals("report")) {
                    queryParams = uri.getQueryParameter("circle");
                    // Only the monthly circle has a target; any other or missing value opens
                    // nothing and sends no tracker event.
                    if (queryParams != null && queryParams.equals("month")) {
                        intent = new Intent();
                        intent.setClassName(this.appContext, "com.huawei.bone.ui.details.MonthDetailMainActivity");
                        startActivity(intent);
                        sendTrackerEvent("DataDetailActivity", "Click", "1104", null, this);
                    }
                } else if (host.equals("help")) {
                    queryParams = uri.getQueryParameter("deviceTypeCode");
                    intent = new Intent();
                    intent.setClassName(this.appContext, "com.huawei.bone.ui.setting.AppHelpActivity");
                    // The help page address comes from getHelpUrl, which needs deviceTypeCode to
                    // be a decimal integer.
                    intent.putExtra("com.huawei.bone.ui.setting.AppHelpActivity.APP_HELP_BASE_URL", getHelpUrl(this, queryParams));
                    intent.putExtra("com.huawei.bone.ui.setting.AppHelpActivity.JUMP_MODE_KEY", 0);
                    startActivity(intent);
                } else if (host.equals("bindDevice")) {
                    intent = new Intent();
                    intent.setClassName(this.appContext, "com.huawei.bone.ui.setting.SelectDeviceActivity");
                    startActivity(intent);
                } else if (host.equals("upgrade")) {
                    queryParams = uri.getQueryParameter("type");
                    if (queryParams != null && queryParams.equals("app")) {
                        intent = new Intent();
                        intent.setClassName(this.appContext, "com.huawei.bone.ui.setting.AppUpdateActivity");
                        intent.putExtra("AutoCheckSucce", true);
                        startActivity(intent);
                    } else if (queryParams != null && queryParams.equals("device")) {
                        // The firmware auto-check flag is set before the upgrade screen is
                        // started, so it is already on when that activity runs.
                        DeviceUtil.setFirmwareAutoCheck(this.appContext, true);
                        intent = new Intent();
                        intent.setClassName(this.appContext, "com.huawei.bone.ui.setting.FirmwareUpgradeActivityNew");
                        intent.putExtra("AutoCheckSucce", true);
                        startActivity(intent);
                    }
                } else if (host.equals("cloudservice")) {
                    intent = new Intent();
                    // Which settings screen opens depends on whether cloud service is enabled now:
                    // enabled goes to privacy settings, otherwise to the cloud service setup
                    // screen.
                    if (DateUtil.isCloudServiceEnabled(this.appContext)) {
                        intent.setClassName(this.appContext, "com.huawei.bone.sns.privacy.PrivacySettingActivity");
                    } else {
                        intent.setClassName(this.appContext, "com.huawei.bone.ui.setting.SettingHuaweiCloudService");
                    }
                    startActivity(intent);
                } else if (host.equals("sportreport")) {
                    String mReportNO = uri.getQueryParameter("max_report_no");
                    String minReportNO = uri.getQueryParameter("min_report_no");
                    String reportType = uri.getQueryParameter("report_stype");
                    LogUtil.log(true, "IssueStartActivity", new String[]{"handleDetailUri==>max-->" + mReportNO + ":min-->" + minReportNO + ":reportType-->" + reportType});
                    // All three report parameters are required; if any is absent the values are
                    // only logged and nothing opens.
                    if (!(mReportNO == null || minReportNO == null || reportType == null)) {
                        intent = new Intent();
                        intent.putExtra("max_report_no", mReportNO);
                        intent.putExtra("min_report_no", minReportNO);
                        intent.putExtra("report_stype", reportType);
                        intent.setClassName(this.appContext, "com.huawei.achievement.ui.report.ReportActivity");
                        startActivity(intent);
                    }
                } else if (host.equals("bluetooth")) {
                    sendTrackerEvent("BOneGuideActivity", "Click", "set_bluetooth", null, this);
                    // Opens the system Bluetooth settings through the platform action string
                    // rather than an app class.
                    startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                } else if ("kakaMessage".equals(host)) {
                    Intent kakiIntent = new Intent();
                    kakiIntent.setClassName(this.appContext, "com.huawei.achievement.ui.AchieveKaKaActivity");
                    startActivity(kakiIntent);
                }
            } else {
                // Any other scheme finishes here and onCreate then calls finish() again; an
                // unrecognised messagecenter host starts nothing and leaves closing to onCreate.
                finish();
            }
        }
    }

    /**
     * Maps a device type code to a help URL: 1 gives the app_help_B2_url_temp string resource, 4
     * and 6 give HelpUrls.getBaseUrl, and any other number gives an empty string. So "6" yields
     * the base URL and "3" yields "". Integer.parseInt throws NumberFormatException for null or
     * non-numeric input.
     */
    private String getHelpUrl(Context context, String deviceType) {
        String helpUrl = null;
        switch (Integer.parseInt(deviceType)) {
            case 1:
                helpUrl = getString(R.string.app_help_B2_url_temp);
                break;
            case 4:
            case 6:
                helpUrl = HelpUrls.getBaseUrl(context);
                break;
        }
        return helpUrl == null ? "" : helpUrl;
    }
}
