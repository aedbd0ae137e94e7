/*
 * Base Handler for card screens that holds its target (an Activity, a support Fragment or any
 * other object) only weakly and passes messages to subclasses only while that target is usable.
 * handleMessage() checks in turn whether the target was collected, the Activity is finishing or
 * destroyed, or the Fragment is not added. Any of these clears the whole queue and drops the
 * message. Otherwise handleMessageWhenReferenceNotNull gets the live target.
 * showCardRequestFailReturnInfor is a helper subclasses can call to toast an ErrorInforModel.
 */
package com.huawei.healthcloud.cardui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.model.NormalInforModel;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.model.ErrorInforModel;

import java.lang.ref.WeakReference;

public abstract class BaseCardHandler<T> extends Handler {
    private static final String TAG = "BaseHandler";

    /**
     * Weak, so a queued message does not keep a closed Activity or Fragment from being collected.
     */
    private WeakReference<T> mWeakReference;

    public BaseCardHandler(T activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    /**
     * Shows a toast only for an ErrorInforModel with a non-null context. The text starts as
     * "error" and gets " : " plus the message when that message is a String, or plus a
     * NormalInforModel's data when that data is a String. For example, the message "timeout" gives
     * "error : timeout", and any other message shape leaves just "error".
     */
    protected void showCardRequestFailReturnInfor(Context context, Object obj) {
        if (context == null) {
            return;
        }
        if (obj instanceof ErrorInforModel) {
            ErrorInforModel errorInforModel = (ErrorInforModel) obj;
            //错误码7和8不弹提示
            if (errorInforModel.getmErrorCode() == 7
                    || errorInforModel.getmErrorCode() == 8) {
                return;
            }

            String error = "error";
            if (errorInforModel.getmErrorMessage() instanceof String) {
                error += " : " + (String) errorInforModel.getmErrorMessage();
            } else if (errorInforModel.getmErrorMessage() instanceof NormalInforModel) {
                NormalInforModel normalInforModel = (NormalInforModel) errorInforModel.getmErrorMessage();
                if (normalInforModel.getmData() instanceof String) {
                    error += " : " + (String) normalInforModel.getmData();
                }
            }

            UiCommonUtil.toastPrompt(context, error);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        T t = mWeakReference.get();
        if (null == t) {
            LogUtil.log(TAG, "handleMessage() reference is null");
            // Passing null removes every pending callback and message on this handler, so nothing
            // more is delivered for a gone target.
            removeCallbacksAndMessages(null);
            return;
        } else if (t instanceof Activity) {
            // Finishing is checked first. isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so
            // the next branch guards it with the SDK version.
            if (((Activity) t).isFinishing()) {
                LogUtil.log(TAG, "handleMessage() actitivity is finished");
                removeCallbacksAndMessages(null);
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && ((Activity) t).isDestroyed()) {
                LogUtil.log(TAG, "handleMessage() activity is isDestroyed");
                removeCallbacksAndMessages(null);
                return;
            }
        } else if (t instanceof Fragment) {
            // A support Fragment that is not added is treated like a dead target.
            if (!((Fragment) t).isAdded()) {
                LogUtil.log(TAG, "handleMessage() fragment is not added");
                removeCallbacksAndMessages(null);
                return;
            }
        }

        // Targets that are not an Activity or Fragment reach here once they are non-null.
        handleMessageWhenReferenceNotNull(t, msg);
    }

    abstract protected void handleMessageWhenReferenceNotNull(T t, Message msg);
}
