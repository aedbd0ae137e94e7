package com.huawei.bone.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.bone.provider.DataShareTask;

/**
 * The share thread of Share2HealthService: a message shares the records the service read to the
 * health app (DataShareTask), and reports the share as started and then finished by the local
 * broadcasts its ShareReceiver hears.
 */
class ShareHandler extends Handler {

    static final int MSG_SHARE = 1;

    private final Share2HealthService service;

    ShareHandler(Share2HealthService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        DataShareTask task = service.shareTask;
        if (msg.what == MSG_SHARE && task != null) {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(service.context);
            manager.sendBroadcast(new Intent("action_share_data_start"));
            task.share(service.sportRecords, service.healthRecords, Share2HealthService.shareFlags,
                    new DataShareTask.Listener() {
                        @Override
                        public void onShareFinished(boolean shared) {
                            manager.sendBroadcast(new Intent("action_share_data_finish"));
                        }
                    });
        }
    }
}
