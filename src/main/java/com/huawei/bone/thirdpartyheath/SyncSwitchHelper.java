package com.huawei.bone.thirdpartyheath;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Whether MyFitnessPal is connected (its row in third_party_syn_table holds a token) and
 * whether syncing to it is on.
 */
public class SyncSwitchHelper {

    private static final Uri TABLE = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");

    private final Context context;

    public SyncSwitchHelper(Context context) {
        this.context = context;
    }

    /** Whether a MyFitnessPal row with an access token is stored. */
    public boolean isConnected() {
        Cursor cursor = context.getContentResolver().query(TABLE, null,
                "type=? AND accesstoken IS NOT NULL AND accesstoken != ''",
                new String[] {"myfitnesspal"}, "id asc");
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean isLoggedIn() {
        return isConnected();
    }

    public boolean isSyncEnabled() {
        return ThirdPartyHealthManager.getInstance(context).isAutoSync();
    }

    public void setSyncEnabled(boolean enabled) {
        ThirdPartyHealthManager.getInstance(context).setAutoSync(enabled);
    }
}
