/*
 * Wraps picture sharing to two services. Each method builds a picture-content object from the
 * bitmap as an inner instance of the matching share manager, then hands that object back to the
 * same manager.
 */
package com.huawei.healthcloud.socialshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.healthcloud.cardui.manager.SinaShareManager;
import com.huawei.healthcloud.cardui.manager.WeixinShareManager;

/**
 * SocialShare function wrap
 */
public class SocialShare {

    /**
     * Share the content to Sina Weibo
     */
    public void shareBySina(Context context, Bitmap shareBitmap) {
        SinaShareManager mSinaShareManager = new SinaShareManager(context);
        mSinaShareManager.shareBySina(mSinaShareManager.new ShareContentPic(shareBitmap));
    }

    /**
     * Share the content to Weixin
     */
    public void shareByWeixin(Context context, Bitmap shareBitmap, int position) {
        Bitmap bitmap = shareBitmap;
        // The Weixin manager comes from getInstance rather than a new object per call, and it also
        // takes the position argument.
        WeixinShareManager mWeixinShareManager = WeixinShareManager.getInstance(context);
        mWeixinShareManager.shareByWeixin(mWeixinShareManager.new ShareContentPic(bitmap), position);
    }
}
