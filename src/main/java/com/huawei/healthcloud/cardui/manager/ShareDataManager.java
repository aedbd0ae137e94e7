/*
 * Runs image-share requests on a background thread whose Handler this class builds in
 * constructThreadHandler. request() accepts only the three share codes and hands them to
 * sendMessageToThread, answering any other code at once. LoadDataHandler runs on that
 * HandlerThread's looper, switches on msg.what and calls the matching share method with the
 * DataRequestModel in msg.obj. Each share method acts only when the request parameter holds a
 * Bitmap. destroy() releases the WeixinShareManager instance before the base teardown.
 */
package com.huawei.healthcloud.cardui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.ui.logic.BaseDataManager;
import com.huawei.healthcloud.common.android.ui.model.DataRequestModel;
import com.huawei.healthcloud.common.android.ui.model.DataResultModel;
import com.huawei.healthcloud.common.android.ui.model.IModule;
import com.huawei.healthcloud.common.android.ui.model.IModuleType;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ShareDataManager extends BaseDataManager {
    public static final int SPORT_DETAIL = 0;
    public static final int CUSTOMER_START_CODE = 300;

    private static final String TAG = "ShareDataManager";
    private Context mContext = null;
    private SinaShareManager mSinaShareManager = null;

    public ShareDataManager(Context context, Map<IModuleType, IModule> modules, boolean isSync) {
        super(context, isSync);
        this.mContext = context;
    }

    @Override
    public String getHandlerThreadName() {
        return TAG;
    }

    @Override
    public Handler constructThreadHandler(HandlerThread handlerThread) {
        Handler handler = null;
        // Without a thread there is no looper to bind to, so null is returned instead of a
        // handler.
        if (null == handlerThread) {
            LogUtil.log(TAG, "constructThreadHandler() handlerThread ==null");
            return handler;
        } else {
            handler = new LoadDataHandler(handlerThread.getLooper(), this);
        }

        return handler;
    }

    @Override
    public DataResultModel request(DataRequestModel dataRequestModel) {
        LogUtil.log(TAG, "setOhter() request = " + dataRequestModel);
        DataResultModel resultModel;
        // A null request is answered with the base class's null-request result before its code is
        // read.
        if (null == dataRequestModel) {
            return newResultModelOfNullRequest();
        }

        int requestCode = dataRequestModel.getmRequestCode();
        switch (requestCode) {
            case CUSTOMER_REQUEST_CODE.SHARE_TO_WECHAT:
            case CUSTOMER_REQUEST_CODE.SHARE_TO_SINA:
            case CUSTOMER_REQUEST_CODE.SHARE_TO_FRIENDS:
                resultModel = sendMessageToThread(dataRequestModel);
                break;

            default:
                // Other codes, including SPORT_DETAIL (0), are answered synchronously with 4 as
                // the result's second argument, and nothing is queued.
                resultModel = new DataResultModel(requestCode, 4, null);
                break;
        }

        return resultModel;
    }

    final void shareWithSina(DataRequestModel message) {
        LogUtil.log(TAG, "shareWithSina()");
        // A new SinaShareManager is created on every call and replaces the one held in the field.
        mSinaShareManager = new SinaShareManager(mContext);
        LogUtil.log(TAG, "shareWithSina() enter");
        // Missing or non-Bitmap parameter data makes the call do nothing but log. message itself
        // must be non-null, since getmParameter is called on it.
        if (null != message.getmParameter() && message.getmParameter().getmData() instanceof Bitmap) {
            LogUtil.log(TAG, "shareWithSina() 1");

            if (null != mSinaShareManager) {
                mSinaShareManager.shareBySina(
                        mSinaShareManager.new ShareContentPic((Bitmap) message.getmParameter()
                                .getmData()));
            } else {
                LogUtil.log(TAG, "shareWithSina() mSinaShareManager is null");
            }
        }

        LogUtil.log(TAG, "shareWithSina() end");
    }

    final void shareWithWeChat(DataRequestModel message) {
        LogUtil.log(TAG, "shareWithWeChat() enter");

        if (null != message.getmParameter() && message.getmParameter().getmData() instanceof Bitmap) {
            // The same getInstance object is used by shareWithFriends. The two differ only in the
            // second argument to shareByWeixin: 0 here and 1 there.
            WeixinShareManager weixinManager = WeixinShareManager.getInstance(getmContext());
            weixinManager.shareByWeixin(weixinManager.new ShareContentPic((Bitmap) message
                    .getmParameter().getmData()), 0);
        }

        LogUtil.log(TAG, "shareWithWeChat() end");
    }

    final void shareWithFriends(DataRequestModel message) {
        LogUtil.log(TAG, "shareWithFriends() enter");

        if (null != message.getmParameter() && message.getmParameter().getmData() instanceof Bitmap) {
            WeixinShareManager weixinManager = WeixinShareManager.getInstance(getmContext());
            weixinManager.shareByWeixin(weixinManager.new ShareContentPic((Bitmap) message
                    .getmParameter().getmData()), 1);
        }

        LogUtil.log(TAG, "shareWithFriends() end");
    }

    @Override
    public DataResultModel destroy() {
        // The shared Weixin instance is released first, then the base class tears down.
        WeixinShareManager.destroyInstance();

        return super.destroy();
    }

    /**
     * Codes count up from CUSTOMER_START_CODE: WECHAT 300, SINA 301, FRIENDS 302. request() and
     * LoadDataHandler must switch on these same values.
     */
    public static final class CUSTOMER_REQUEST_CODE {
        public static final int SHARE_TO_WECHAT = ShareDataManager.CUSTOMER_START_CODE;
        public static final int SHARE_TO_SINA = ShareDataManager.CUSTOMER_START_CODE + 1;
        public static final int SHARE_TO_FRIENDS = ShareDataManager.CUSTOMER_START_CODE + 2;
    }

    /**
     * A static nested class holds no implicit reference to the manager. It reaches the manager
     * only through a WeakReference, so the manager can be collected while messages are still
     * queued.
     */
    static class LoadDataHandler extends Handler {
        private WeakReference<ShareDataManager> mWeakReference;

        public LoadDataHandler(Looper looper, ShareDataManager shareDataManager) {
            super(looper);
            mWeakReference = new WeakReference<>(shareDataManager);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.log(TAG, "LoadDataHandler()  handleMessage");
            // msg.obj must be a DataRequestModel or null, since it is cast unconditionally.
            DataRequestModel request = (DataRequestModel) msg.obj;
            ShareDataManager shareDataManager = mWeakReference.get();
            // Once the manager has been collected, the message is dropped silently.
            if (null == shareDataManager) {
                return;
            }

            LogUtil.log(TAG, "handleMessage() request = " + request);
            // Each code maps to its matching share method, and unknown what values are ignored.
            switch (msg.what) {
                case CUSTOMER_REQUEST_CODE.SHARE_TO_SINA:
                    shareDataManager.shareWithSina(request);
                    break;

                case CUSTOMER_REQUEST_CODE.SHARE_TO_WECHAT:
                    shareDataManager.shareWithWeChat(request);
                    break;

                case CUSTOMER_REQUEST_CODE.SHARE_TO_FRIENDS:
                    shareDataManager.shareWithFriends(request);
                    break;

                default:
            }
        }
    }
}
