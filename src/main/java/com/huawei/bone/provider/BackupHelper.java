package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.MotionRecord;
import com.huawei.bone.db.MotionRecordDao;

/**
 * Moves what was recorded before login, under the default user, to the user who logged in.
 */
public class BackupHelper {

    /** Gives the recorded sport tracks of fromUserId to toUserId; returns how many moved. */
    public int moveBackup(Context context, String fromUserId, String toUserId) {
        MotionRecordDao dao = new MotionRecordDao(context);
        int moved = 0;
        for (MotionRecord record : dao.queryAll(fromUserId)) {
            record.setHuid(toUserId);
            moved += dao.update(record);
        }
        return moved;
    }
}
