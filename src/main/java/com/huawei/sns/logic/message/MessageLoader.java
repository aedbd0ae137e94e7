/*
 * Runs a screen's server requests and store reads off the calling thread and reports back through
 * the optional handler. Server calls go through SNSAgent.sendAsync: prePostResult writes a
 * successful answer into the provider tables and notifies their URIs, and notifyResult hands the
 * result code and data to the handler, mostly through deliver. Store reads and writes run on
 * TaskExecutor and reach the provider through the static resolver() of the application context.
 * The handler field is the only state the methods share; release clears it, and later results are
 * dropped in deliver.
 */
package com.huawei.sns.logic.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.server.setting.GetUserSettingResponse.UserSNSInfo;
import com.huawei.sns.server.user.DeleteFriendRequest;
import com.huawei.sns.server.user.GetFriendListRequest;
import com.huawei.sns.server.user.GetFriendListResponse;
import com.huawei.sns.server.user.GetFriendListResponse.UserFriendInfo;
import com.huawei.sns.server.user.GetOtherUserInfoRequest;
import com.huawei.sns.server.user.GetOtherUserInfoResponse;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.task.TaskExecutor;

import com.huawei.sns.server.group.GetGroupListRequest;
import com.huawei.sns.server.group.GetGroupListResponse;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server calls and store reads of a screen: the account's group list (/getUserGrpList) into
 * the kept groups, its friend list (/getUserFrdInfoList) into the kept users, and a user's detail (the kept user, the server's info, the notes of the user's
 * requests, remark, delete). A handler, when given, gets the token as what, arg1 0 on success or
 * the error code, and obj the data. After release nothing more is delivered.
 */
public class MessageLoader {
    /** The token of a finished friend deletion. */
    public static final int FRIEND_DELETED = 41;

    /**
     * The notify note table under the provider's base URI; only loadNotifyNotes reads it.
     */
    private static final Uri NOTIFY_NOTE_URI = Uri.withAppendedPath(DBConstants.BASE_URI, "t_user_notify_note");

    /**
     * Volatile because callbacks and executor tasks read it on other threads while release may
     * clear it from the screen's thread.
     */
    private volatile Handler handler;

    public MessageLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * The resolver comes from the given context's application context up front, and the callback
     * uses it. The store is written only when both codes are 0, but the handler hears of every
     * outcome.
     */
    public void load(final int token, Context context) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        SNSAgent.sendAsync(new GetGroupListRequest(), new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
                // For example, responseCode 0 with resultCode_ 0 writes the groups; either code
                // being nonzero leaves the store as it was.
                if (response.responseCode != 0 || response.resultCode_ != 0) {
                    return;
                }
                GetGroupListResponse list = (GetGroupListResponse) response;
                if (list.GetUserGrpListRsp_ == null || list.GetUserGrpListRsp_.userGroupList_ == null) {
                    return;
                }
                for (GetGroupListResponse.UserGroup group : list.GetUserGrpListRsp_.userGroupList_) {
                    ContentValues values = new ContentValues();
                    values.put("group_id", group.grpID_);
                    values.put("group_name", group.grpName_);
                    values.put("image_url", group.imageURL_);
                    values.put("group_owner", group.grpManagerUID_);
                    values.put("set_flags", group.setFlags_);
                    values.put("stick_time", group.stickTime_);
                    // Each group updates its row by group_id or becomes a new row, so repeated
                    // loads do not duplicate groups.
                    keep(DBConstants.GROUP_URI, "group_id", group.grpID_, values);
                }
                // One change notice after the whole list, so observers reload once instead of once
                // per group.
                resolver.notifyChange(DBConstants.GROUP_URI, null);
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                if (handler != null) {
                    // The transport code wins when nonzero: responseCode 3 gives 3 whatever the
                    // result code, while responseCode 0 with resultCode_ 5 gives 5.
                    int code = response.responseCode != 0 ? response.responseCode : response.resultCode_;
                    handler.sendMessage(handler.obtainMessage(token, code, 0));
                }
            }
        });
    }

    /**
     * The account's friends (/getUserFrdInfoList) into the kept users: the users on the list with
     * the relation the server gives, every other kept user no longer a friend.
     */
    public void loadFriends() {
        // No handler is told; the only outcome is the changed user table and its change notice.
        SNSAgent.sendAsync(new GetFriendListRequest(), new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
                GetFriendListResponse list = codeOf(response) == 0 ? (GetFriendListResponse) response : null;
                if (list == null || list.GetUserFrdInfoListRsp_ == null || list.GetUserFrdInfoListRsp_.userFrdInfoList_ == null) {
                    return;
                }
                ContentValues none = new ContentValues();
                none.put("relation", 0);
                // Every user with relation 1 is reset to 0 before the list is applied, so anyone
                // missing from the list ends as no friend. For example, kept users A and B with
                // relation 1 and a list holding only A leave B at 0 and give A the server's
                // relation. Rows with other relation values are not touched here.
                resolver().update(DBConstants.USER_URI, none, "relation = 1", null);
                for (UserFriendInfo friend : list.GetUserFrdInfoListRsp_.userFrdInfoList_) {
                    ContentValues values = new ContentValues();
                    values.put("user_id", friend.frdUID_);
                    values.put("nickname", friend.nickName_);
                    values.put("remark", friend.remarkName_);
                    values.put("image_url", friend.imageURL_);
                    values.put("phone_digest", friend.phoneDigest_);
                    values.put("relation", friend.relation_);
                    values.put("user_type", friend.userType_);
                    keep(DBConstants.USER_URI, "user_id", friend.frdUID_, values);
                }
                resolver().notifyChange(DBConstants.USER_URI, null);
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
            }
        });
    }

    /**
     * Only the delivery of results stops; requests and tasks already started still run and still
     * write the store.
     */
    public void release() {
        handler = null;
    }

    private void deliver(int token, int code, Object obj) {
        // The field is read once into a local, so a release between the null check and the send
        // cannot leave a null handler in use.
        Handler target = handler;
        if (target != null) {
            target.sendMessage(target.obtainMessage(token, code, 0, obj));
        }
    }

    /**
     * Looks up the application context anew on each call, so AppContext must already hold a
     * context.
     */
    private static ContentResolver resolver() {
        return AppContext.getInstance().getContext().getContentResolver();
    }

    private static int codeOf(ResponseBean response) {
        // Same rule as in load: responseCode 3 gives 3; responseCode 0 with resultCode_ 7 gives 7;
        // both 0 gives 0.
        return response.responseCode != 0 ? response.responseCode : response.resultCode_;
    }

    /** The kept user (obj, null when not kept), read off the main thread. */
    public void loadUserDetail(final int token, final long userId, long groupId, boolean fromNotify) {
        // Only userId is used for the read. The code is 0 even when no row is kept, so the screen
        // sees a null obj.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deliver(token, 0, readUser(userId));
            }
        });
    }

    /**
     * The getters read the columns by position, so the projection order and the index reads must
     * change together. No row gives null, and the cursor is closed on every path.
     */
    static User readUser(long userId) {
        Cursor cursor = resolver().query(DBConstants.USER_URI,
                new String[] {"user_id", "nickname", "remark", "image_url", "signature", "province", "city",
                    "relation", "user_type", "gender"},
                "user_id = ?", new String[] {String.valueOf(userId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.userId = cursor.getLong(0);
            user.nickname = cursor.getString(1);
            user.remark = cursor.getString(2);
            // alias carries the same value as remark.
            user.alias = user.remark;
            user.avatarUrl = cursor.getString(3);
            user.signature = cursor.getString(4);
            user.province = cursor.getString(5);
            user.city = cursor.getString(6);
            user.relation = cursor.getInt(7);
            user.userType = cursor.getInt(8);
            user.gender = cursor.getInt(9);
            return user;
        } finally {
            cursor.close();
        }
    }

    /** Another user's info from the server, as a User (obj). */
    public void requestOtherUserInfo(final int token, Context context, GetOtherUserInfoRequest request) {
        // Nothing is kept in the store; all the work happens in notifyResult.
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                GetOtherUserInfoResponse answer = response instanceof GetOtherUserInfoResponse
                        ? (GetOtherUserInfoResponse) response : null;
                if (codeOf(response) != 0 || answer == null || answer.GetOtherUserInfoRsp_ == null
                        || answer.GetOtherUserInfoRsp_.otherUserInfo_ == null) {
                    // A nonzero code is passed on as is. Codes of 0 with a missing or wrong-typed
                    // body give -1, so the screen always sees a nonzero arg1 with a null obj on
                    // failure.
                    deliver(token, codeOf(response) == 0 ? -1 : codeOf(response), null);
                    return;
                }
                GetOtherUserInfoResponse.OtherUserInfo info = answer.GetOtherUserInfoRsp_.otherUserInfo_;
                User user = new User();
                user.userId = info.userID_;
                user.nickname = info.nickName_;
                user.avatarUrl = info.imageURL_;
                user.signature = info.signature_;
                user.userType = info.userType_;
                user.gender = info.gender_;
                user.needVerify = info.needVerify_;
                // Without a region, province and city keep the User's defaults.
                if (info.region_ != null) {
                    user.province = info.region_.province_;
                    user.city = info.region_.city_;
                }
                deliver(token, 0, user);
            }
        });
    }

    /** The account's own info, from its settings, as a User (obj). */
    public void requestSelfInfo(final int token, Context context) {
        // The cache belongs to the current account id.
        final ContactCache cache = ContactCache.getInstance(AccountManager.getInstance().getAccountId());
        cache.requestUserSetting(new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                // The info is read from the cache, not from the response, so the answer is
                // whatever the cache holds when notifyResult runs.
                UserSNSInfo info = cache.getUserSNSInfo();
                if (codeOf(response) != 0 || info == null) {
                    // Same failure rule as requestOtherUserInfo: a nonzero code is passed on, and
                    // codes of 0 without info give -1.
                    deliver(token, codeOf(response) == 0 ? -1 : codeOf(response), null);
                    return;
                }
                User user = new User();
                user.userId = info.userID_;
                user.nickname = info.nickName_;
                user.avatarUrl = info.imageURL_;
                user.signature = info.signature_;
                user.gender = info.gender_;
                user.userType = info.userType_;
                if (info.region_ != null) {
                    user.province = info.region_.province_;
                    user.city = info.region_.city_;
                }
                deliver(token, 0, user);
            }
        });
    }

    /** The notes of the user's friend requests, oldest first (obj, a List of UserNotifyNote). */
    public void loadNotifyNotes(final int token, final long userId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<UserNotifyNote> notes = new ArrayList<UserNotifyNote>();
                Cursor cursor = resolver().query(NOTIFY_NOTE_URI, new String[] {"note", "note_time"},
                        "user_id = ?", new String[] {String.valueOf(userId)}, "note_time");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            notes.add(new UserNotifyNote(userId, cursor.getString(0), cursor.getLong(1)));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                deliver(token, 0, notes);
            }
        });
    }

    /** A friend's name changed: the lists that show it are told. */
    public void updateFriendName(long userId) {
        // The store is not changed here; only the conversation URI's observers are told, and they
        // reload the name.
        resolver().notifyChange(DBConstants.CONVERSATION_URI, null);
    }

    /** Keeps the remark given to a user. */
    public void saveRemark(final long userId, final String remark) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("remark", remark);
                // Updates only an existing user row: with no row for this id nothing is kept, and
                // no change notice follows.
                resolver().update(DBConstants.USER_URI, values, "user_id = ?", new String[] {String.valueOf(userId)});
            }
        });
    }

    /** Keeps a user as the screen has it; the lists that show users are told. */
    public void saveUser(final User user) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // remark, user_type and gender are not written, so an existing row keeps its
                // values for them.
                ContentValues values = new ContentValues();
                values.put("user_id", user.userId);
                values.put("nickname", user.nickname);
                values.put("image_url", user.avatarUrl);
                values.put("signature", user.signature);
                values.put("province", user.province);
                values.put("city", user.city);
                values.put("relation", user.relation);
                keep(DBConstants.USER_URI, "user_id", user.userId, values);
                resolver().notifyChange(DBConstants.USER_URI, null);
            }
        });
    }

    /** Updates the kept row with this id, or keeps the values as a new row. */
    private static void keep(Uri uri, String idColumn, long id, ContentValues values) {
        // update returns the number of changed rows, and 0 means no row had this id, so the same
        // values are inserted. The values must therefore already hold the id column, as every
        // caller's do.
        if (resolver().update(uri, values, idColumn + " = ?", new String[] {String.valueOf(id)}) == 0) {
            resolver().insert(uri, values);
        }
    }

    /** Ends the friendship (/delFriend); the user is then no longer kept as a friend. */
    public void deleteFriend(final long userId) {
        DeleteFriendRequest request = new DeleteFriendRequest();
        request.frdUID_ = userId;
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
                // The row is kept with relation 0 rather than deleted, and only when the server
                // answered with both codes 0.
                if (codeOf(response) == 0) {
                    ContentValues values = new ContentValues();
                    values.put("relation", 0);
                    resolver().update(DBConstants.USER_URI, values, "user_id = ?",
                            new String[] {String.valueOf(userId)});
                    resolver().notifyChange(DBConstants.USER_URI, null);
                }
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                // FRIEND_DELETED goes out on success and failure alike; only arg1 tells them
                // apart.
                deliver(FRIEND_DELETED, codeOf(response), null);
            }
        });
    }
}
