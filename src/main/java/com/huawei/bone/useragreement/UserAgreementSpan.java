/*
 * Makes a stretch of text clickable; a click starts PrivacyActivity with this span's policy type
 * in the extra policytype.
 */
package com.huawei.bone.useragreement;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text that opens a policy (0 terms, 5 privacy, 10 member agreement).
 */
public class UserAgreementSpan extends ClickableSpan
{
    private final Context context;

    /**
     * These are the codes of PolicyLoader's switch, where only 0, 5 and 10 have a page.
     */
    private final int policyType;

    public UserAgreementSpan(Context context, int policyType)
    {
        this.context = context;
        this.policyType = policyType;
    }

    @Override
    public void onClick(View widget)
    {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("policytype", policyType);
        context.startActivity(intent);
    }
}
