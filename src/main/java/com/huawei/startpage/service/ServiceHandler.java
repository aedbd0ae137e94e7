/*
 * Runs on the main looper when ServiceRequestTask posts MSG_DONE. It prunes expired pages and then
 * stops the service.
 */
package com.huawei.startpage.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.startpage.db.StartPageDbHelper;

/**
 * After a fetch: drops the pages whose time is over and ends the service.
 */
class ServiceHandler extends Handler {
    private final StartPageService service;

    ServiceHandler(StartPageService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ServiceRequestTask.MSG_DONE) {
            // Opens its own helper for the prune and closes it. requestInProgress is cleared only
            // after that, just before the service stops.
            StartPageDbHelper db = new StartPageDbHelper(service.context);
            service.removeExpiredStartPages(db);
            db.close();
            service.requestInProgress = false;
            service.stopSelf();
        }
    }
}
