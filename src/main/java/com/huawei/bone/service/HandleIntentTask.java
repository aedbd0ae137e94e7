package com.huawei.bone.service;

import android.content.Intent;

/**
 * Runs one start of SynCloudService on its worker thread, then lets the next one upload.
 */
class HandleIntentTask implements Runnable {

    private final SynCloudService service;

    private final Intent intent;

    HandleIntentTask(SynCloudService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            service.handleIntent(intent);
        } finally {
            service.setUploading(false);
        }
    }
}
