/*
 * Builds the like list of the user's moments. It reads the likes from the moments database, names
 * each liker through AccountManager's friend info, hands the list to the activity and then
 * dismisses the progress.
 */
package com.huawei.bone.social.ui;

import android.database.Cursor;

import com.huawei.account.AccountHelper;
import com.huawei.bone.social.db.LikeInfo;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.util.AccountManager;

import java.util.ArrayList;

/**
 * Loads who liked the user's moments, with the names of the people known here, and shows them.
 */
class LikesLoadRunnable implements Runnable {

    private final UserLikeDetailsActivity activity;

    LikesLoadRunnable(UserLikeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<LikeInfo> likes = new ArrayList<LikeInfo>();
        AccountManager accounts = AccountManager.getInstance();
        // The account manager is initialised before its friend info is read.
        accounts.init(activity);
        Cursor c = new MomentsDbHelper(activity).getLikesOfUser(AccountHelper.getUserId(activity));
        try {
            while (c.moveToNext()) {
                long huid = c.getLong(c.getColumnIndexOrThrow("postedby"));
                likes.add(new LikeInfo(huid, accounts.getFriendInfo(huid).displayName,
                        c.getLong(c.getColumnIndexOrThrow("postedon"))));
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws for a missing column.
            c.close();
        }
        activity.updateLikes(likes);
        activity.dismissProgress();
    }
}
