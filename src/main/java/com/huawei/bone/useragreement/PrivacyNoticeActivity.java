/*
 * Reuses the agreement layout to show a read-only privacy notice. It hides the agreement scroll
 * view, checkbox, start and cancel controls, then shows the overseas scroll view and a "know"
 * button. The text comes from string resources chosen by region. buildNoticeContent asks DateUtil
 * whether the device counts as EU or as Chinese cloud, and assembles two or three paragraphs. The
 * lifecycle callbacks only log, except onDestroy, which passes the activity to ActivityCleaner.
 * onCreate sets context before initViews, because the content builder receives it.
 */
package com.huawei.bone.useragreement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

public class PrivacyNoticeActivity extends BaseTitleActivity {
    Context context;

    private void initViews() {
        TextView uaContentText = (TextView) findViewById(R.id.useragreement_content_text);
        ScrollView uaContent = (ScrollView) findViewById(R.id.sv_ua_content);
        ScrollView uaOverSeaContent = (ScrollView) findViewById(R.id.sv_ua_content_text);
        // The standard agreement scroll view is swapped for the overseas one, and the notice text
        // goes into that one.
        uaContent.setVisibility(View.GONE);
        uaOverSeaContent.setVisibility(View.VISIBLE);
        uaContentText.setText(buildNoticeContent(this.context));

        CheckBox remindCB = (CheckBox) findViewById(R.id.remind_cb);
        remindCB.setVisibility(View.GONE);
        findViewById(R.id.useragreement_start).setVisibility(View.GONE);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        Button privacyKnow = (Button) findViewById(R.id.privacy_notice_know_button);
        privacyKnow.setVisibility(View.VISIBLE);
        privacyKnow.setOnClickListener(new NoticeKnowClickListener(this));

        TextView giveUserHint = ((TextView) findViewById(R.id.privacy_policy_msg_textview));
        TextView useRecords = ((TextView) findViewById(R.id.service_item_msg_textview));
        // Both links are hidden here, but they are still styled and wired, so making them visible
        // is all it takes to use them.
        giveUserHint.setVisibility(View.GONE);
        useRecords.setVisibility(View.GONE);
        // setFlags replaces the paint's whole flag set with underline only (8 is
        // Paint.UNDERLINE_TEXT_FLAG). That is why anti-aliasing is turned back on just below.
        giveUserHint.getPaint().setFlags(8);
        useRecords.getPaint().setFlags(8);
        giveUserHint.getPaint().setAntiAlias(true);
        useRecords.getPaint().setAntiAlias(true);

        giveUserHint.setOnClickListener(new PolicyTextClickListener(this));

        useRecords.setOnClickListener(new ServiceItemClickListener(this));
    }

    /**
     * Builds the notice from the three paragraph strings joined by newlines. EU gets paragraphs 2
     * and 3, Chinese cloud gets 1, 2 and 3, and any other region gets 1 and 2. The EU check comes
     * first, so a device reported as both EU and Chinese cloud gets the EU text.
     */
    private String buildNoticeContent(Context context) {
        LogUtil.info(true, "PrivacyNoticeActivity",new String[] { "Enter dealContentNotice" }); 
        boolean isEU = DateUtil.isEU(context);
        boolean isChinaCloud = DateUtil.isChineseCloud(context);

        LogUtil.info(true, "PrivacyNoticeActivity", new String[] 
                { "===www===isEU=" + isEU + "isChineseCloud=" + isChinaCloud });

        // The null start value is always replaced, because the if/else chain covers every case.
        String stringC = null;
        if (isEU) {//欧洲
            stringC = getResources().getString(R.string.huawei_privacy_notice_content_textview2) + "\n" 
                    +getResources().getString(R.string.huawei_privacy_notice_content_textview3);
        } else if (isChinaCloud) {//中国
            stringC = getResources().getString(R.string.huawei_privacy_notice_content_textview1) + "\n" 
                    +getResources().getString(R.string.huawei_privacy_notice_content_textview2) + "\n" 
                    +getResources().getString(R.string.huawei_privacy_notice_content_textview3);
        } else {//海外
            stringC = getResources().getString(R.string.huawei_privacy_notice_content_textview1) + "\n" 
                    +getResources().getString(R.string.huawei_privacy_notice_content_textview2);
        }

        return stringC;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("PrivacyNoticeActivity", new String[] { "onCreate()" });
        this.context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("PrivacyNoticeActivity", new String[] { "onDestroy()" });
        super.onDestroy();
        // The cleaner runs after the framework's own teardown in super.onDestroy.
        ActivityCleaner.clean(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("PrivacyNoticeActivity", new String[] { "onPause()" });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("PrivacyNoticeActivity", new String[] { "onResume()" });
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("PrivacyNoticeActivity", new String[] { "onStart()" });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("PrivacyNoticeActivity", new String[] { "onStop()" });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agreement_layout;
    }

    @Override
    protected int getTitleBackgroundHeight() {
        // The title band height comes from a dimension resource converted to whole pixels for the
        // current screen density.
        return getResources().getDimensionPixelSize(R.dimen.privacy_title_background_height);
    }
}
