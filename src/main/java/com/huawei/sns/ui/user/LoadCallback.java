/*
 * Builds the selector's user list on a worker thread. It reads either the friend rows from the
 * friend table or the matched contacts from the current account's contact cache. It then gives
 * every user a non-null sort key in website, copies that key into address, sorts the list by it
 * and posts it to the activity's handler. After posting, this runnable does nothing more with the
 * list.
 */
package com.huawei.sns.ui.user;

import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.storage.db.FriendContract;
import com.huawei.sns.system.context.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Off the main thread: the users the selector offers, the account's friends (relation 1) or, for
 * the contact selector (select type 3), the matched phone contacts; sorted by their index key
 * (website, the pinyin or name), and handed to the screen's handler (MSG_FRIENDS_LOADED).
 */
class LoadCallback implements Runnable {
    /**
     * The message's what code; obj carries the sorted ArrayList of User.
     */
    static final int MSG_FRIENDS_LOADED = 601;

    private final UserSelectorActivity activity;

    LoadCallback(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only select type 3 reads contacts; every other type reads friends.
        ArrayList<User> users = activity.selectType == 3 ? loadContacts() : loadFriends();
        for (User user : users) {
            // A null or empty key falls back to backupName, then nickname, then "", so the
            // comparator never meets null. For example, a contact with no sort pinyin and the
            // contact name "Ann" gets the key "Ann".
            if (TextUtils.isEmpty(user.website)) {
                String name = user.backupName != null ? user.backupName : user.nickname;
                user.website = name == null ? "" : name;
            }
            // address ends up equal to the key for every user, including a fallback key.
            user.address = user.website;
        }
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                // Lower-casing in Locale.ROOT makes "bob" and "Bob" equal whatever the device
                // locale is. Collections.sort is stable, so users with equal keys keep their load
                // order.
                return a.website.toLowerCase(Locale.ROOT).compareTo(b.website.toLowerCase(Locale.ROOT));
            }
        });
        activity.handler.sendMessage(activity.handler.obtainMessage(MSG_FRIENDS_LOADED, users));
    }

    private ArrayList<User> loadFriends() {
        ArrayList<User> users = new ArrayList<User>();
        // The loop reads columns by index, so this projection's order must match getLong(0)
        // through getString(6); the pinyin column becomes the sort key.
        Cursor cursor = AppContext.getInstance().getContext().getContentResolver().query(FriendContract.CONTENT_URI,
                new String[] {"user_id", "nickname", "remark", "image_url", "signature", "province", "pinyin"},
                "relation = 1", null, null);
        // A null cursor gives an empty list, which run still sorts and posts.
        if (cursor == null) {
            return users;
        }
        try {
            while (cursor.moveToNext()) {
                User user = new User();
                user.userId = cursor.getLong(0);
                user.nickname = cursor.getString(1);
                user.remark = cursor.getString(2);
                user.avatarUrl = cursor.getString(3);
                user.signature = cursor.getString(4);
                user.province = cursor.getString(5);
                user.website = cursor.getString(6);
                // Set by hand because the query selects only rows with relation 1.
                user.relation = 1;
                users.add(user);
            }
        } finally {
            // In finally, so the cursor is closed even when a read throws.
            cursor.close();
        }
        return users;
    }

    private ArrayList<User> loadContacts() {
        ArrayList<User> users = new ArrayList<User>();
        for (MatchContactsResponse.ContactInfo info
                : ContactCache.getInstance(AccountManager.getInstance().getAccountId()).getMatchedContacts()) {
            User user = new User();
            user.userId = info.userID_;
            user.nickname = info.nickName_;
            user.backupName = info.contactName;
            user.avatarUrl = info.imageURL_;
            user.phoneDigest = info.phoneDigest_;
            user.needVerify = info.needVerify_;
            // The contact's sort pinyin becomes the key; when it is empty, run falls back to the
            // names.
            user.website = info.contactSortPinYin;
            users.add(user);
        }
        return users;
    }
}
