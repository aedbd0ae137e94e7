/*
 * Stores the picked sound for the current account under ring_uri and ring_file_name, plays it when
 * a uri exists and then closes the dialog.
 */
package com.huawei.sns.ui.user;

import android.content.DialogInterface;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;

import java.util.List;

/**
 * A sound picked in the ring list: stored for the account (the first entry, "follow system",
 * stores no name) and played once.
 */
final class RingItemClickListener implements DialogInterface.OnClickListener {
    private final MessageSettingActivity activity;
    private final List<String> uris;
    private final String[] names;

    RingItemClickListener(MessageSettingActivity activity, List<String> uris, String[] names) {
        this.activity = activity;
        this.uris = uris;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserPreferenceStore store = UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId());
        // An index past the end of uris gives null: ring_uri is stored empty and nothing plays.
        // names must still hold an entry at that index, or names[which] throws.
        String uri = which < uris.size() ? uris.get(which) : null;
        // Index 0 stores an empty uri and name, yet its uri, when there is one, is still played
        // below.
        store.putString("ring_uri", which == 0 || uri == null ? "" : uri);
        store.putString("ring_file_name", which == 0 ? "" : names[which]);
        if (uri != null) {
            activity.playRing(uri);
        }
        dialog.dismiss();
    }
}
