/*
 * Downloads new messages from the message center server on one background thread and inserts them
 * into MessageStore. A static instance created by init, which also starts the first sync, owns the
 * executor; releaseInstance shuts the executor down and clears the instance. Each fetch reads the
 * last stored creation time from shared preferences and posts a request with the user id, device
 * type, language and that time. It then inserts each entry of the answer's "messages" array and
 * writes back the highest createTime it saw.
 */
package com.huawei.messagecenter.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.messagecenter.logic.PreferenceStore;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.service.StatisticsReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the message center's messages in step with the server while the message center service runs.
 * init starts it with the service and releaseInstance ends it. Each sync, in the background, asks the
 * server ("messages") for the user's messages created since the last one kept and stores them.
 */
public final class SyncManager {

    private static SyncManager instance;

    private final Context context;

    /**
     * A single thread runs this instance's fetches one after another, so they never read and write
     * the last-sync time at the same moment.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SyncManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // A new instance, and with it a sync, is made only when none exists or the application
        // context has changed.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SyncManager(context.getApplicationContext());
            // Because init syncs at once, the first getInstance call also starts a sync.
            instance.sync();
        }
    }

    public static synchronized SyncManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            // shutdown lets a fetch that is already queued finish but rejects new ones. Calling
            // sync on a released instance throws RejectedExecutionException.
            instance.executor.shutdown();
        }
        instance = null;
    }

    public static synchronized boolean isRunning() {
        return instance != null;
    }

    /** Fetches the messages that are new on the server, in the background. */
    public void sync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    void fetch() {
        SharedPreferences preferences = PreferenceStore.getInstance(context).getSharedPreferences();
        // Defaults to 0 when no sync time has been stored yet.
        long since = preferences.getLong("messagecenter_last_sync", 0);
        try {
            JSONObject body = new JSONObject();
            body.put("huid", BOneDBUtil.getUserIDFromDB(context));
            body.put("deviceType", String.valueOf(DeviceUtil.getDeviceType(context)));
            body.put("language", Locale.getDefault().getLanguage());
            body.put("since", since);
            // post returns null on a non-200 reply or an I/O failure. The loop then runs zero
            // times and the stored time is written back unchanged.
            String answer = StatisticsReporter.post(StatisticsReporter.url("messages"), body);
            JSONArray messages = answer == null ? null : new JSONObject(answer).optJSONArray("messages");
            // The condition also covers a missing or non-array "messages" key, because
            // optJSONArray returns null in that case.
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                MessageObject message = new MessageObject();
                // huid, deviceType and expireTime become null when absent. The other strings
                // become empty strings and the numbers become 0, through optString, optInt and
                // optLong.
                message.setHuid(m.optString("huid", null));
                message.setDeviceType(m.optString("deviceType", null));
                message.setMsgTitle(m.optString("msgTitle"));
                message.setMsgContext(m.optString("msgContext"));
                message.setDetailUri(m.optString("detailUri"));
                message.setMsgType(m.optInt("msgType"));
                message.setWeight(m.optInt("weight"));
                message.setPosition(m.optInt("position"));
                message.setExpireTime(m.optString("expireTime", null));
                message.setCreateTime(m.optLong("createTime"));
                // receiveTime is the local clock at download time, not a server value.
                message.setReceiveTime(System.currentTimeMillis());
                MessageStore.getInstance(context).insert(message);
                // Keeps the newest creation time. With since 1000 and messages created at 1500 and
                // 1200, since ends at 1500, and the next request sends 1500.
                since = Math.max(since, message.getCreateTime());
            }
            // Written only after the whole array has been processed. A JSONException partway
            // through skips this line, so the next sync sends the old time again while the
            // messages already inserted stay stored.
            preferences.edit().putLong("messagecenter_last_sync", since).commit();
        } catch (JSONException e) {
            com.huawei.common.util.LogUtil.e("SyncManager", "sync failed: " + e.getMessage());
        }
    }
}
