/*
 * Passes the self-update library's change-log result to whichever of the two services it was built
 * with, as a manual-check state broadcast.
 */
package com.huawei.af500.service;

import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;

/**
 * The new version's change log goes to the screen as state 301 (result 0), or state 331 when it
 * could not be fetched.
 */
class ChangeLogPullHandler extends AppPullChangeLogHandler {

    private final BandUpdateService bandService;

    private final BandStUpdateService stService;

    ChangeLogPullHandler(BandUpdateService service) {
        this.bandService = service;
        this.stService = null;
    }

    ChangeLogPullHandler(BandStUpdateService service) {
        this.bandService = null;
        this.stService = service;
    }

    @Override
    public void handleChangeLog(String changeLog) {
        // A null log is sent as an empty string, so receivers always get non-null content.
        broadcast(301, 0, changeLog == null ? "" : changeLog);
    }

    @Override
    public void handlePullFailed(int reason) {
        // The failure reason is dropped: 331 is sent both as the state and as the result.
        broadcast(331, 331, "");
    }

    private void broadcast(int state, int result, String content) {
        // Exactly one service is non-null, so the else branch assumes stService is set.
        if (bandService != null) {
            bandService.broadcastManualCheckState(state, result, content);
        } else {
            stService.broadcastManualCheckState(state, result, content);
        }
    }
}
