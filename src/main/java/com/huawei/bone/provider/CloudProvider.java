package com.huawei.bone.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.IOperationResult;

import java.util.Map;

/**
 * The user's data in the cloud: the synced settings and attributes (key and value), the user
 * value, and the sport tracks (CloudDataClient).
 *
 * The cloud service cannot be reached from here, so this stands in for it on the phone: values
 * are kept in the shared preferences "bone_cloud", per user, and read back by download and
 * request. Third party accounts (QQ health) sign in through that service, so authorizing one is
 * answered as not possible.
 */
public class CloudProvider {

    private static final String PREFS = "bone_cloud";

    private final Context mContext;

    private final String mTag;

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

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key(String name) {
        return BOneDBUtil.getUserIDFromDB(mContext) + "/" + name;
    }

    /** Failure code of a value that could not be stored. */
    public static final int ERROR_NOT_STORED = 1;

    /** Failure code of a service the stand-in does not offer. */
    public static final int ERROR_NOT_AVAILABLE = 2;

    private void put(String name, String value, CloudCallback callback) {
        boolean ok = prefs().edit().putString(key(name), value).commit();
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

    /** Stores the user's sport goal ("goal_type", "goal_value"). */
    public void uploadSportTarget(SportTargetTable target, CloudCallback callback) {
        prefs().edit().putString(key("goal_type"), String.valueOf(target.targetType)).commit();
        put("goal_value", String.valueOf(target.targetSteps), callback);
    }

    /** Forgets every value of the user that is logged in. */
    public void logout(ICloudOperationResult<Bundle> callback) {
        String prefix = key("");
        SharedPreferences.Editor editor = prefs().edit();
        for (String name : prefs().getAll().keySet()) {
            if (name.startsWith(prefix)) {
                editor.remove(name);
            }
        }
        boolean ok = editor.commit();
        if (callback != null) {
            callback.operationResult(new Bundle(), "", ok);
        }
    }

    /** Hands back the stored values of these names in a Bundle (absent names are left out). */
    public void download(String[] names, ICloudOperationResult<Bundle> callback) {
        Bundle bundle = new Bundle();
        if (names != null) {
            for (String name : names) {
                String value = prefs().getString(key(name), null);
                if (value != null) {
                    bundle.putString(name, value);
                }
            }
        }
        if (callback != null) {
            callback.operationResult(bundle, "", true);
        }
    }

    /** Hands back every stored value of the user in a Bundle. */
    public void fetchMeta(ICloudOperationResult<Bundle> callback) {
        Bundle bundle = new Bundle();
        String prefix = key("");
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue() instanceof String) {
                bundle.putString(e.getKey().substring(prefix.length()), (String) e.getValue());
            }
        }
        if (callback != null) {
            callback.operationResult(bundle, "", true);
        }
    }

    /** Hands back every stored value of the user; type names the kind asked for ("3", "4"). */
    public void request(CloudCallback callback, String type) {
        Bundle bundle = new Bundle();
        String prefix = key("");
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue() instanceof String) {
                bundle.putString(e.getKey().substring(prefix.length()), (String) e.getValue());
            }
        }
        bundle.putString("type", type);
        if (callback != null) {
            callback.onComplete(bundle);
        }
    }

    /** Asks for the bound QQ health account: the stand-in has none to give. */
    public void requestQqHealth(CloudCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_NOT_AVAILABLE);
        }
    }

    /** Third party sign-in goes through the cloud service, which this stand-in is not. */
    public void authorize(ThirdUserToken token, ICloudOperationResult<Bundle> callback) {
        if (callback != null) {
            callback.operationResult(null, "authorization is not available", false);
        }
    }

    /** Unbinds QQ health; nothing is bound in the stand-in, so it always succeeds with 0. */
    public void disconnectQQHealth(com.huawei.bone.provider.ICloudOperationResult<Integer> callback) {
        if (callback != null) {
            callback.onSuccess(Integer.valueOf(0));
        }
    }

    /** Also tells this listener the outcome of each value stored through this instance. */
    public void registerCallback(IOperationResult callback) {
        mCallback = callback;
    }
}
