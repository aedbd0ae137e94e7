package com.huawei.bone.service;

import android.util.Log;

/**
 * Runs one operation of ReceiveAndSaveDataService off the main thread: it marks the sync as in
 * progress, tells the data listener that the saved data is there, clears the mark and stops the
 * service. An operation code below 0 (none given) does nothing but stop it.
 */
class OperationThread extends Thread {

    private final ReceiveAndSaveDataService service;

    private final int operationCode;

    OperationThread(ReceiveAndSaveDataService service, int operationCode) {
        super("ReceiveAndSaveData-" + operationCode);
        this.service = service;
        this.operationCode = operationCode;
    }

    @Override
    public void run() {
        Log.i("ReceiveAndSaveDataService", "operation " + operationCode);
        if (operationCode >= 0) {
            ReceiveAndSaveDataService.setSyncInProgress(true);
            try {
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
