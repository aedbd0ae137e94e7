package com.huawei.bone.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.healthcloud.HwHttpClient;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.IOperationResult;

import java.util.Map;

/**
 * The user's data in the health cloud: the synced settings and attributes (name and value), the
 * user value, and (CloudDataClient) the sport tracks and band days. Values go to the cloud and come
 * back from it through the app's cloud client (HwHttpClient, at the setting cloud.client.url); the
 * answers are handed to the callbacks on the main thread. A third party account (QQ health) is
 * bound to the user as a user value too (QQ_HEALTH).
 */
public class CloudProvider {

    private final Context mContext;

    private final String mTag;

    private final Handler mMain = new Handler(Looper.getMainLooper());

    /**
     * One cloud client (and its worker thread) for the application, this and CloudDataClient's, so
     * calls go one by one.
     */
    private static HwHttpClient sClient;

    private static Context sClientContext;

    private IOperationResult mCallback;

    private CloudProvider(Context context, String tag) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mTag = tag;
    }

    public static CloudProvider getInstance(Context context, String tag) {
        return new CloudProvider(context, tag);
    }

    public static CloudProvider getCloudOperation(Context context, String tag) {
        return new CloudProvider(context, tag);
    }

    public static CloudDataClient getClient(Context context, String tag) {
        return new CloudDataClient(context, BOneDBUtil.getUserIDFromDB(context));
    }

    public String getTag() {
        return mTag;
    }

    static synchronized HwHttpClient client(Context context) {
        context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (sClientContext != context) {
            sClientContext = context;
            sClient = new HwHttpClient(context);
        }
        return sClient;
    }

    /** Failure code of a value the cloud did not store or could not be reached for. */
    public static final int ERROR_NOT_STORED = 1;

    /** The user value that keeps the bound QQ health account: its ThirdUserToken as JSON, empty once unbound. */
    public static final String QQ_HEALTH = "qq_health";

    private void put(final String name, final String value, final CloudCallback callback) {
        client(mContext).setAttribute(name, value, new ICloudOperationResult<Boolean>() {
            @Override
            public void operationResult(Boolean stored, String text, final boolean ok) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (ok) {
                                Bundle values = new Bundle();
                                values.putString(name, value);
                                callback.onComplete(values);
                            } else {
                                callback.onFailed(ERROR_NOT_STORED);
                            }
                        }
                        if (mCallback != null) {
                            mCallback.operationResult(name, ok);
                        }
                    }
                });
            }
        });
    }

    /** Hands the cloud's values of these names (all of them when there are none) to answer. */
    private void fetch(String[] names, final ICloudOperationResult<Bundle> answer) {
        client(mContext).getAttribute(names == null ? new String[0] : names,
                new ICloudOperationResult<Map<String, String>>() {
                    @Override
                    public void operationResult(Map<String, String> values, final String text, final boolean ok) {
                        final Bundle bundle = new Bundle();
                        if (values != null) {
                            for (Map.Entry<String, String> e : values.entrySet()) {
                                bundle.putString(e.getKey(), String.valueOf(e.getValue()));
                            }
                        }
                        mMain.post(new Runnable() {
                            @Override
                            public void run() {
                                answer.operationResult(bundle, text, ok);
                            }
                        });
                    }
                });
    }

    /** Stores an attribute of the user, such as "KEY_IS_SET_GOAL". */
    public void setAttribute(String name, String value, CloudCallback callback) {
        put(name, value, callback);
    }

    /** Stores a synced setting, such as "cloudSync". */
    public void setValue(String name, String value, CloudCallback callback) {
        put(name, value, callback);
    }

    /** Stores the user value of a setting. */
    public void setUserValue(String name, String value, CloudCallback callback) {
        put(name, value, callback);
    }

    /** Stores the user's sport goal ("goal_type", then "goal_value", which callback hears of). */
    public void uploadSportTarget(final SportTargetTable target, final CloudCallback callback) {
        put("goal_type", String.valueOf(target.goalType), new CloudCallback() {
            @Override
            public void onComplete(Bundle values) {
                put("goal_value", String.valueOf(target.goalValue), callback);
            }

            @Override
            public void onFailed(int errorCode) {
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }
        });
    }

    /** Signs this phone out of the cloud: the values stay in the cloud, nothing is kept here. */
    public void logout(ICloudOperationResult<Bundle> callback) {
        if (callback != null) {
            callback.operationResult(new Bundle(), "", true);
        }
    }

    /** Hands back the cloud's values of these names in a Bundle (absent names are left out). */
    public void download(String[] names, final ICloudOperationResult<Bundle> callback) {
        if (callback == null) {
            return;
        }
        fetch(names, callback);
    }

    /** Hands back every value of the user in a Bundle. */
    public void fetchMeta(ICloudOperationResult<Bundle> callback) {
        download(null, callback);
    }

    /** Hands back every value of the user; type names the kind asked for ("3", "4"). */
    public void request(final CloudCallback callback, final String type) {
        if (callback == null) {
            return;
        }
        fetch(null, new ICloudOperationResult<Bundle>() {
            @Override
            public void operationResult(Bundle values, String text, boolean ok) {
                if (ok) {
                    values.putString("type", type);
                    callback.onComplete(values);
                } else {
                    callback.onFailed(ERROR_NOT_STORED);
                }
            }
        });
    }

    /** Asks for the bound QQ health account: the user value QQ_HEALTH (onFailed when none is bound). */
    public void requestQqHealth(final CloudCallback callback) {
        fetch(new String[] {QQ_HEALTH}, new ICloudOperationResult<Bundle>() {
            @Override
            public void operationResult(Bundle values, String text, boolean ok) {
                if (ok && !TextUtils.isEmpty(values.getString(QQ_HEALTH))) {
                    callback.onComplete(values);
                } else {
                    callback.onFailed(ERROR_NOT_STORED);
                }
            }
        });
    }

    /** Binds the third party account (QQ health) to the user: its token is kept as the user value QQ_HEALTH. */
    public void authorize(ThirdUserToken token, final ICloudOperationResult<Bundle> callback) {
        put(QQ_HEALTH, JSON.toJSONString(token), new CloudCallback() {
            @Override
            public void onComplete(Bundle values) {
                callback.operationResult(values, "", true);
            }

            @Override
            public void onFailed(int errorCode) {
                callback.operationResult(null, "not stored", false);
            }
        });
    }

    /** Unbinds QQ health: the user value QQ_HEALTH is cleared; 0 once the cloud has stored that. */
    public void disconnectQQHealth(final com.huawei.bone.provider.ICloudOperationResult<Integer> callback) {
        put(QQ_HEALTH, "", new CloudCallback() {
            @Override
            public void onComplete(Bundle values) {
                callback.onSuccess(Integer.valueOf(0));
            }

            @Override
            public void onFailed(int errorCode) {
                callback.onFailed(errorCode);
            }
        });
    }

    /** Also tells this listener the outcome of each value stored through this instance. */
    public void registerCallback(IOperationResult callback) {
        mCallback = callback;
    }
}
