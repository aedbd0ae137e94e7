/*
 * Lists the notification sounds through the platform's RingtoneManager, either as titles or as URI
 * strings, and reads the current default notification sound. The context comes from AppContext on
 * each call.
 */
package com.huawei.sns.logic.setting;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import com.huawei.sns.system.context.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's notification sounds, for the message ring choice.
 */
public final class RingtoneRepository {
    private static final RingtoneRepository INSTANCE = new RingtoneRepository();

    private RingtoneRepository() {
    }

    public static RingtoneRepository getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContext.getInstance().getContext();
    }

    /** The sound the phone uses for notifications now, or null. */
    public Uri getDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(context(), RingtoneManager.TYPE_NOTIFICATION);
    }

    public List<String> getRingtoneTitles() {
        return read(true);
    }

    public List<String> getRingtoneUris() {
        return read(false);
    }

    /**
     * Each call runs its own query of notification sounds. Titles and URIs therefore line up by
     * index only while the set of sounds stays the same between the two calls. A null cursor gives
     * an empty list.
     */
    private List<String> read(boolean titles) {
        List<String> result = new ArrayList<String>();
        RingtoneManager manager = new RingtoneManager(context());
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = manager.getCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (titles) {
                    result.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                } else {
                    // getRingtoneUri takes the cursor's current row position, so the URI belongs
                    // to the row just moved to.
                    result.add(manager.getRingtoneUri(cursor.getPosition()).toString());
                }
            }
            cursor.close();
        }
        return result;
    }
}
