package com.huawei.healthcloud.cardui.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.healthcloud.cardui.amap.utils.WeixiShareUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a picture to WeChat through its SDK: scene 0 sends it to a chat, 1 to the moments
 * timeline. One shared instance, released by destroyInstance.
 */
public class WeixinShareManager {
    private static WeixinShareManager sInstance;

    private final IWXAPI mApi;

    private WeixinShareManager(Context context) {
        String appId = WeixiShareUtil.getWeixinAppId(context);
        mApi = WXAPIFactory.createWXAPI(context, appId, false);
        mApi.registerApp(appId);
    }

    public static synchronized WeixinShareManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeixinShareManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance.mApi.unregisterApp();
            sInstance = null;
        }
    }

    /**
     * Sends the picture with its thumbnail; false when WeChat is not there or refuses it.
     */
    public boolean shareByWeixin(ShareContentPic content, int scene) {
        if (content == null || content.mBitmap == null || !mApi.isWXAppInstalled()) {
            return false;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXImageObject(content.mBitmap);
        message.thumbData = WeixiShareUtil.getByteArrayOfThumbBmp(content.mBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return mApi.sendReq(req);
    }

    /** A picture to share. */
    public class ShareContentPic {
        final Bitmap mBitmap;

        public ShareContentPic(Bitmap bitmap) {
            mBitmap = bitmap;
        }
    }
}
