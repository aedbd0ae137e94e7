package com.huawei.bone.service;

import android.content.Intent;
import android.util.Log;

import com.huawei.bone.broadcast.receiver.SaveB1DBReceiver;

/**
 * Runs one operation of ReceiveAndSaveDataService off the main thread: it marks the sync as in
 * progress, stores the band's days the start handed over (its "data_list", for its "user_id"),
 * tells the data listener that the saved data is there, clears the mark and stops the service. An
 * operation code below 0 (none given) does nothing but stop it.
 */
class OperationThread extends Thread {

    private final ReceiveAndSaveDataService service;

    private final int operationCode;

    private final Intent intent;

    OperationThread(ReceiveAndSaveDataService service, int operationCode, Intent intent) {
        super("ReceiveAndSaveData-" + operationCode);
        this.service = service;
        this.operationCode = operationCode;
        this.intent = intent;
    }

    @Override
    public void run() {
        Log.i("ReceiveAndSaveDataService", "operation " + operationCode);
        if (operationCode >= 0) {
            ReceiveAndSaveDataService.setSyncInProgress(true);
            try {
                SaveB1DBReceiver.saveB1Data(service, intent);
                if (ReceiveAndSaveDataService.dataListener != null) {
                    ReceiveAndSaveDataService.dataListener.onDataSaved();
                }
            } finally {
                ReceiveAndSaveDataService.setSyncInProgress(false);
            }
        }
        service.stopSelf();
    }
}
