package com.huawei.bone.useragreement;

import android.content.Context;
import android.os.Handler;

import com.huawei.bone.R;

/**
 * Loads the text of a policy (0 terms, 5 privacy, 10 member agreement), shipped with the app, and
 * hands it to the screen's handler: MSG_LOADED with the text, or MSG_FAILED for a type it has
 * none of.
 */
class PolicyLoader
{
    static final int MSG_LOADED = 1;

    static final int MSG_FAILED = 2;

    private final Context context;

    private final Handler handler;

    private final String version;

    private final int policyType;

    PolicyLoader(Context context, Handler handler, String version, int policyType)
    {
        this.context = context;
        this.handler = handler;
        this.version = version;
        this.policyType = policyType;
    }

    /**
     * @param retry whether this is a retry after a failure
     */
    void load(boolean retry)
    {
        int textId;
        switch (policyType)
        {
            case 0:
                textId = R.string.policy_terms_text;
                break;
            case 5:
                textId = R.string.policy_privacy_text;
                break;
            case 10:
                textId = R.string.policy_member_text;
                break;
            default:
                handler.sendEmptyMessage(MSG_FAILED);
                return;
        }
        handler.sendMessage(handler.obtainMessage(MSG_LOADED, context.getString(textId)));
    }
}
