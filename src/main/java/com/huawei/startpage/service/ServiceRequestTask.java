package com.huawei.startpage.service;

/**
 * Fetches the start pages off the main thread, then tells the service's handler.
 */
class ServiceRequestTask implements Runnable {
    static final int MSG_DONE = 1;

    private final StartPageService service;

    ServiceRequestTask(StartPageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.requestInProgress = true;
        try {
            service.updateDatabase();
        } finally {
            service.handler.sendEmptyMessage(MSG_DONE);
        }
    }
}
