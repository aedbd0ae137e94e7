package com.huawei.messagecenter.service;

import android.content.Context;

import com.huawei.messagecenter.logic.PreferenceStore;

/**
 * Keeps the push token that the push service has given, for the message center's requests.
 */
final class PushTokenHandler {

    private PushTokenHandler() {
    }

    static void onTokenReceived(Context context, String token) {
        PreferenceStore.getInstance(context).setPushToken(token);
    }
}
