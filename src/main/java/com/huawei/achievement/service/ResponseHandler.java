package com.huawei.achievement.service;

import android.os.Handler;
import android.os.Looper;

import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.util.AchieveUtils;

/**
 * The service's own hearing of the server's answers: an answer with news for the user (messages
 * to show, a medal waiting to be uploaded, or the upload's own answer) goes to handleResponse once
 * every other observer has had it. An accepted upload is no longer waiting.
 */
class ResponseHandler implements AchieveDataListener {

    private final AchieveService service;

    private final Handler handler = new Handler(Looper.getMainLooper());

    ResponseHandler(AchieveService service) {
        this.service = service;
    }

    @Override
    public void onResult(int code, final AchieveResponse response) {
        if (code != CODE_OK || response == null || !"0".equals(response.getResultCode())) {
            return;
        }
        boolean uploaded = response.getRequestType() == 7;
        if (uploaded) {
            AchieveUtils.removePreference(service, "uploadMedal");
        }
        boolean hasMessages = response.getMessageList() != null && response.getMessageList().getMessages() != null
                && !response.getMessageList().getMessages().isEmpty();
        if (uploaded || hasMessages || AchieveUtils.getPreference(service, "uploadMedal").matches("A\\d+")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    service.handleResponse(response);
                }
            });
        }
    }
}
