/*
 * Turns message-store change events into system notifications. Removed messages have their
 * notifications cancelled by message id. Each added or changed message that is unread and not
 * expired gets a notification posted under its id. One instance is kept in a static field guarded
 * by the class lock; init creates it and registers it with MessageStore, and releaseInstance
 * unregisters it and clears the field. isRunning therefore reports whether an instance is
 * registered.
 */
package com.huawei.messagecenter.provider;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.huawei.messagecenter.R;
import com.huawei.messagecenter.provider.data.MessageChangeEvent;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.service.MessageObserver;
import com.huawei.messagecenter.ui.IssueStartActivity;

/**
 * Shows the message center's new, unexpired messages as notifications while the message center service runs.
 * init starts it with the service and releaseInstance ends it. A notification opens its message
 * (IssueStartActivity marks it read and opens what it points to); a message that is removed takes
 * its notification with it.
 */
public final class NotificationManager implements MessageObserver {

    /**
     * Channel id for every notification posted here; on API 26 and later the channel is created
     * under this id before posting.
     */
    static final String CHANNEL = "messagecenter";

    private static NotificationManager instance;

    private final Context context;

    private NotificationManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // Nothing happens when an instance already exists for the same application context, so
        // repeated init calls do not register another observer.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationManager(context.getApplicationContext());
            MessageStore.getInstance(context).registerObserver(instance);
        }
    }

    public static synchronized NotificationManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            // Unregistering before clearing the field stops the store from calling an instance
            // that isRunning no longer reports.
            MessageStore.getInstance(instance.context).unregisterObserver(instance);
        }
        instance = null;
    }

    public static synchronized boolean isRunning() {
        return instance != null;
    }

    @Override
    public void onMessageChanged(MessageChangeEvent event) {
        android.app.NotificationManager system =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (event.getRemoveMessageObject() != null) {
            // An empty, non-null removal list cancels every notification the app has posted. A
            // null list skips removal handling entirely.
            if (event.getRemoveMessageObject().isEmpty()) {
                system.cancelAll();
            }
            for (MessageObject message : event.getRemoveMessageObject()) {
                system.cancel(message.getId());
            }
        }
        // With no added or changed messages the event only cancels, and the channel is not
        // touched.
        if (event.getModifyMessageObject() == null) {
            return;
        }
        // Channels exist only from API 26. Creating one whose id already exists does not fail, so
        // this runs on every event.
        if (Build.VERSION.SDK_INT >= 26) {
            system.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.messagecenter_channel), android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (MessageObject message : event.getModifyMessageObject()) {
            // Read messages (any non-zero readFlag) and messages MessageStore reports expired at
            // the current time are skipped. A change that marks a message read therefore posts
            // nothing, but it also leaves an existing notification in place.
            if (message.getReadFlag() != 0 || MessageStore.isExpired(message, System.currentTimeMillis())) {
                continue;
            }
            Intent open = new Intent(context, IssueStartActivity.class);
            // A null detailUri is sent as an empty string, so IssueStartActivity always finds the
            // extra.
            open.putExtra("detailUri", message.getDetailUri() == null ? "" : message.getDetailUri());
            open.putExtra("Id", message.getId());
            // NEW_TASK is required because the activity is started from an application context
            // rather than an activity.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Posting under the message id replaces any earlier notification for the same message,
            // and setAutoCancel removes it when tapped. The request code is also the id, so each
            // message keeps its own extras, and FLAG_UPDATE_CURRENT refreshes them when the
            // message is posted again.
            system.notify(message.getId(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(message.getMsgTitle())
                    .setContentText(message.getMsgContext())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, message.getId(), open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
    }
}
