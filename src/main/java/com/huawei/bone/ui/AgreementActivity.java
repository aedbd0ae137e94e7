/*
 * Shows the agreement and privacy notice screen. On creation it fills the notice text with a
 * variant chosen by the region and cloud checks, underlines two link-style text views, pre-checks
 * a checkbox, and wires click and check listeners that each receive this activity. The base class
 * gets its layout and title background height through the two overrides. The lifecycle callbacks
 * only log, except onDestroy, which also passes the activity to ActivityCleaner once the base
 * teardown has run.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;

/**
 * User agreement and privacy notice screen.
 */
public class AgreementActivity extends BaseTitleActivity {
    /**
     * Context.
     */
    Context context;

    /**
     * remindCheckBox.
     */
    private CheckBox remindCheckBox;

    /**
     * agreed.
     */
    boolean agreed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be assigned before initViews, because buildPrivacyNotice reads the field; with
        // the order swapped it would receive null.
        context = this;
        LogUtil.debug("AgreementActivity", new String[]{"onCreate()"});
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("AgreementActivity", new String[]{"onStart()"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("AgreementActivity", new String[]{"onResume()"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("AgreementActivity", new String[]{"onPause()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("AgreementActivity", new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("AgreementActivity", new String[]{"onDestroy()"});
        super.onDestroy();
        // Release runs as the final step, after the base class has finished its own destroy
        // handling.
        ActivityCleaner.release(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agreement_layout;
    }

    @Override
    protected int getTitleBackgroundHeight() {
        return getResources().getDimensionPixelSize(R.dimen.privacy_title_background_height);
    }

    private void initViews() {
        TextView mUserAgreementContent = (TextView) findViewById(R.id.useragreement_content);
        mUserAgreementContent.setText(buildPrivacyNotice(context));
        TextView privacyPolicy = (TextView) findViewById(R.id.privacy_policy_msg_textview);
        TextView userAgreement = (TextView) findViewById(R.id.service_item_msg_textview);
        // setFlags replaces the whole flag set rather than adding to it, so any anti-alias flag is
        // cleared here; the setAntiAlias calls below turn it back on afterwards.
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setAntiAlias(true);
        userAgreement.getPaint().setAntiAlias(true);
        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));
        userAgreement.setOnClickListener(new ServiceItemClickListener(this));
        remindCheckBox = (CheckBox) findViewById(R.id.remind_cb);
        // The box starts checked, matching the initial true value of the agreed field.
        remindCheckBox.setChecked(true);
        remindCheckBox.setOnCheckedChangeListener(new RemindCheckedListener(this));

        ((Button) findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
        ((Button) findViewById(R.id.useragreement_start)).setOnClickListener(new StartClickListener(this));
    }

    /**
     * Builds the privacy notice text, which depends on the EU and Chinese cloud settings.
     */
    private String buildPrivacyNotice(Context context) {
        String contentNotice;
        LogUtil.info(true, "AgreementActivity", new String[]{"Enter dealContentNotice"});
        // Both flags are read up front and then logged together. Their values pick one of the
        // three string combinations below.
        boolean isEU = DateUtil.isEuropeanRegion(context);
        boolean isChineseCloud = DateUtil.isChineseCloud(context);
        LogUtil.info(true, "AgreementActivity", new String[]{"===www===isEU=" + isEU + "isChineseCloud="
                + isChineseCloud});
        // The EU check wins when both flags are true, so the Chinese cloud branch applies only
        // outside the EU. The EU variant joins texts 2, 3 and 4. The Chinese cloud variant joins
        // 1, 2, 3 and 4. Any other region joins 1, 2 and 4. Text 1 is dropped only for the EU, and
        // text 3 is dropped only in the last case.
        if (isEU) {
            contentNotice =
                    getResources().getString(R.string.huawei_privacy_notice_content_textview2) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview3) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview4);
        } else if (isChineseCloud) {
            contentNotice =
                    getResources().getString(R.string.huawei_privacy_notice_content_textview1) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview2) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview3) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview4);
        } else {
            contentNotice =
                    getResources().getString(R.string.huawei_privacy_notice_content_textview1) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview2) + "\n"
                            + getResources().getString(R.string.huawei_privacy_notice_content_textview4);
        }
        // The parts are joined by single newlines with no trailing newline, so three parts produce
        // exactly two line breaks.
        return contentNotice;
    }

}
