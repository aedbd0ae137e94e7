/*
 * An Android Service that brings up the message center modules in a fixed order when it is created
 * and releases them when it is destroyed. Between those points it serves bound clients through a
 * LocalBinder. A start intent carrying a non-empty "token" extra passes that token to
 * PushTokenHandler. getMessageList first compares the default locale's language with the value
 * stored in preferences, then queries MessageStore for the current user id and device type. The
 * static unbind clears messages and the stored user on a background thread, stops the service and
 * reports success to the callback.
 */
package com.huawei.messagecenter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.messagecenter.logic.PreferenceStore;
import com.huawei.messagecenter.logic.ServiceScheduler;
import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.provider.NotificationManager;
import com.huawei.messagecenter.provider.SyncManager;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.provider.data.UserProfile;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息中心服务
 */
public class MessageCenterService extends Service {
    private static String LOG_TAG = "MessageCenterService";

    /**
     * Set to the application context in initModules during onCreate, and used by the message
     * methods and by onDestroy.
     */
    private Context context = null;
    /**
     * Created once per service instance and returned to every client from onBind.
     */
    private LocalBinder binder = new LocalBinder(this);

    /**
     * 带有 token 时交给推送 token 处理；intent 为空时返回 START_NOT_STICKY，被系统回收后不再重新创建。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log(true, LOG_TAG, new String[]{"==============onStartCommand"});
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A start without extras, without the key, or with a null or empty token skips the
            // handler and goes straight to the default return below.
            if (bundle != null && bundle.containsKey("token")) {
                String token = intent.getStringExtra("token");
                LogUtil.log(true, LOG_TAG, new String[]{"==============onStartCommand====>"});
                if ((token != null) && (!token.equals(""))) {
                    PushTokenHandler.onTokenReceived(this, token);
                }
            }
            // Any non-null intent gets the superclass's default start mode, whether or not it
            // carried a token.
            return super.onStartCommand(intent, flags, startId);
        } else {
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log(true, LOG_TAG, new String[]{"onCreate()"});
        // The modules receive the application context rather than the service object itself.
        initModules(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        LogUtil.log(true, LOG_TAG, new String[]{"onDestroy()"});
        // The store is closed through its instance first and then its singleton is released.
        MessageStore.getInstance(context).close();
        MessageStore.releaseInstance();

        MessageManager.releaseInstance();
        MessageManager.getInstance(context).close();

        PreferenceStore.releaseInstance();

        SyncManager.releaseInstance();
        NotificationManager.releaseInstance();
        ServiceScheduler.releaseInstance();

        // The superclass teardown runs last, after every module has been released.
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        LogUtil.log(true, LOG_TAG, new String[]{"==============onBind"});
        return binder;
    }

    public void saveUserProfile(UserProfile userProfile) {
        PreferenceStore.getInstance(getApplicationContext()).saveUserProfile(userProfile);
    }

    public UserProfile loadUserProfile() {
        return PreferenceStore.getInstance(getApplicationContext()).getUserProfile();
    }

    /**
     * Modules are initialised from MessageStore through to ServiceScheduler in this order, and
     * onDestroy tears them down in a different one, handling MessageStore and MessageManager
     * first.
     */
    private void initModules(Context context) {
        this.context = context;
        MessageStore.init(context);
        ModuleInitializer.init(context);
        MessageManager.init(context);
        PreferenceStore.init(context);
        SyncManager.init(context);
        NotificationManager.init(context);
        ServiceScheduler.init(context);
    }

    /**
     * 获取全部消息记录
     *
     * @return 全部消息记录列表
     */
    public synchronized List<MessageObject> getMessageList() {
        String userID = BOneDBUtil.getUserIDFromDB(context);    //获取userID
        String deviceType = String.valueOf(DeviceUtil.getDeviceType(context));

        //SharedPreferences operate getServiceCountry
        String currentCountryCode = Locale.getDefault().getLanguage();
        // Despite its name, the value under messagecenter_country is the language code from
        // Locale.getDefault().getLanguage(), such as "en" or "zh".
        SharedPreferences sharedPreferences = PreferenceStore.getInstance(context).getSharedPreferences();
        // "default" means no language has been stored yet.
        String propertyCountry = sharedPreferences.getString("messagecenter_country", "default");
        LogUtil.log(true, LOG_TAG, new String[]{"getMessageList == lastCountry " + propertyCountry});

        //语言变化时通知消息存储；首次时记录当前语言
        if (!propertyCountry.equals(currentCountryCode) && !propertyCountry.equals("default")) {
            // Example: if the stored value is "en" and the current one is "zh", the store is told
            // about "zh". This branch does not rewrite the stored preference.
            MessageStore.getInstance(context).onLanguageChanged(currentCountryCode);
        } else if (propertyCountry.equals("default")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // On the first call the stored value goes from "default" to the current language, for
            // example "en", and no change is reported. When the stored value already matches the
            // current one, neither branch runs.
            editor.putString("messagecenter_country", currentCountryCode);
            editor.commit();
            editor.apply();
        }
        // The query runs on every path, after any language handling. Because the method is
        // synchronized, concurrent callers on this service each see the language check and the
        // query together.
        return MessageStore.getInstance(context).queryMessages(userID, deviceType);
    }


    /**
     * 注册消息监听者观察者
     *
     * @param observerObj 观察者对象
     */
    public void registerObserver(MessageObserver observerObj) {
        // A null observer is only logged; nothing is registered and no exception is thrown.
        if (observerObj == null) {
            LogUtil.log(true, LOG_TAG, new String[]{"Observer object maybe not create."});
        } else {
            MessageStore.getInstance(context).registerObserver(observerObj);
        }
    }

    /**
     * 清除所有消息
     */
    public synchronized void clearMessages() {
        // Synchronized on the service just like getMessageList, so a clear on this instance cannot
        // interleave with a running list query.
        MessageStore.getInstance(context).clearAll();
    }

    /**
     * 产生系统消息
     *
     * @param context Context
     * @param message message Map对象
     */
    public void generateMessage(Context context, Map<String, String> message) {
        // A null map is logged and ignored. Otherwise the context argument, not the service's own
        // field, is passed on to MessageManager.
        if (message == null) {
            LogUtil.log(true, LOG_TAG, new String[]{"generatetMessage ==> message == null ==> return"});
        } else {
            MessageManager.getInstance(context).generateMessage(context, message);
        }
    }

    /**
     * Unbinds the signed-out user from the message center: the user's messages and profile are
     * dropped and the message center service stops; the callback is told when it is done.
     */
    public static void unbind(final Context context, final ICloudOperationResult<Object> callback) {
        // The work runs on a new thread, so this method returns before the clearing finishes. The
        // callback, if one is given, is invoked from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageStore.getInstance(context).clearAll();
                PreferenceStore.getInstance(context).clearUser();
                // If the service is running, stopping it leads to onDestroy, which releases the
                // modules just used above.
                context.stopService(new Intent(context, MessageCenterService.class));
                if (callback != null) {
                    // Reports success with a null result and an empty string. An exception in any
                    // earlier step ends the thread before this call is reached.
                    callback.operationResult(null, "", true);
                }
            }
        }).start();
    }
}
