package com.huawei.messagecenter.service;

import android.content.Context;

import com.huawei.messagecenter.logic.PreferenceStore;

/**
 * Prepares the message center's modules for a fresh start: the first start of the message center
 * records the time it was started.
 */
final class ModuleInitializer {

    private ModuleInitializer() {
    }

    static void init(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (!store.getSharedPreferences().contains("messagecenter_first_start")) {
            store.getSharedPreferences().edit()
                    .putLong("messagecenter_first_start", System.currentTimeMillis()).commit();
        }
    }
}
