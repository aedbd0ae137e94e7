package com.huawei.bone.helper;

import com.huawei.account.AccountHelper;
import com.huawei.bone.sdk.SocialConfig;
import com.huawei.healthcloud.socialshare.SocialShare;

/**
 * Makes sure the account helper that the social screens read the user from is set up, and hands
 * out the sharing helper.
 */
public final class BoneHelper {

    private static BoneHelper instance;

    private static SocialShare socialShare;

    private BoneHelper() {
    }

    public static synchronized BoneHelper getInstance() {
        prepare();
        if (instance == null) {
            instance = new BoneHelper();
        }
        return instance;
    }

    /** Gives the account helper its configuration if it has none yet. */
    public static synchronized void prepare() {
        if (AccountHelper.instance == null) {
            AccountHelper.setConfig(new SocialConfig());
        }
    }

    public static synchronized SocialShare getSocialShare() {
        if (socialShare == null) {
            socialShare = new SocialShare();
        }
        return socialShare;
    }
}
