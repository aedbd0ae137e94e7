/*
 * Every action funnels into keepWithId: it builds a moments-table row with dirty 1 and the current
 * user as author, inserts it through the content resolver at MomentsUri.momentsUri, and only if
 * that works starts SocialSyncService with the sync type and the row's id. Likes and comments take
 * an id from AppUtils.createMomentId and point at their moment through actParentId; a new moment
 * uses the id the caller passes. The callback runs on the calling thread, before the service has
 * sent anything.
 */
package com.huawei.bone.social.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.huawei.account.AccountHelper;
import com.huawei.bone.social.provider.MomentCallback;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.service.SocialSyncService;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.MomentEventType;

import java.util.ArrayList;

/**
 * What the user does to moments (a new moment, a like, a comment) is first kept in the social
 * database as a row to send (dirty, with a new negative id), so that it shows at once and is not
 * lost offline; then SocialSyncService is started to send it.
 */
public final class MomentActionSender {

    private static MomentActionSender instance;

    private final Context context;

    private MomentActionSender(Context context) {
        // Application context, so the singleton does not hold on to whichever activity first asked
        // for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized MomentActionSender getInstance(Context context) {
        if (instance == null) {
            instance = new MomentActionSender(context);
        }
        return instance;
    }

    /** Likes (1) or unlikes (0) a moment. */
    public long sendLike(long postId, int isLike, long time, int retry, MomentCallback<Long> callback) {
        // Any value other than 1 counts as an unlike.
        String type = (isLike == 1 ? MomentEventType.EVENT_LIKE : MomentEventType.EVENT_DISLIKE).toString();
        // A like row has empty text and no pictures; its parent is the liked moment.
        return keep(type, postId, "", time, null, "SYNC_LIKE", callback);
    }

    public long sendComment(long postId, String comment, long time, int retry, MomentCallback<Long> callback) {
        return keep(MomentEventType.EVENT_COMMENT.toString(), postId, comment, time, null, "SYNC_COMMENT", callback);
    }

    /** A new moment with the pictures at the given paths; momentId is its new (negative) id. */
    public long publishMoment(String text, String location, ArrayList<String> imagePaths, long momentId,
            MomentCallback<Long> callback) {
        // Null paths are skipped and the rest joined with commas, e.g. [a.jpg, null, b.jpg] gives
        // a.jpg,b.jpg, which the database splits back into picture rows.
        StringBuilder images = new StringBuilder();
        for (String path : imagePaths) {
            if (path == null) {
                continue;
            }
            if (images.length() > 0) {
                images.append(',');
            }
            images.append(path);
        }
        // The moment is its own parent (actParentId equals actId), and postedon is taken now
        // rather than passed in.
        return keepWithId(momentId, MomentEventType.POST_MOMENTS.toString(), momentId, text,
                AppUtils.getCurrentTime(), images.toString(), "SYNC_MOMENT", callback);
    }

    private long keep(String type, long parentId, String value, long time, String images, String syncType,
            MomentCallback<Long> callback) {
        return keepWithId(AppUtils.createMomentId(), type, parentId, value, time, images, syncType, callback);
    }

    private long keepWithId(long actId, String type, long parentId, String value, long time, String images,
            String syncType, MomentCallback<Long> callback) {
        ContentValues values = new ContentValues();
        values.put("actId", actId);
        values.put("actParentId", parentId);
        values.put("type", type);
        values.put("value", value);
        values.put("postedon", time);
        values.put("dirty", 1);
        try {
            // A missing or non-numeric user id is stored as author 0.
            values.put("postedby", Long.parseLong(AccountHelper.getUserId(context)));
        } catch (NumberFormatException e) {
            values.put("postedby", 0L);
        }
        // Only publishMoment passes images; likes and comments leave the key out.
        if (images != null) {
            values.put("images", images);
        }
        // A null Uri from the insert means the row was not kept: the callback gets -1, the caller
        // gets 0 and no sync starts.
        boolean kept = context.getContentResolver().insert(MomentsUri.momentsUri, values) != null;
        if (!kept) {
            if (callback != null) {
                callback.onFailure(-1);
            }
            return 0;
        }
        // The service gets the kind of action and the row's id in its extras.
        Intent sync = new Intent(context, SocialSyncService.class);
        sync.putExtra("SYNC_TYPE", syncType);
        sync.putExtra("MOMENT_ID", actId);
        context.startService(sync);
        if (callback != null) {
            // Success here means only that the row is kept locally and a sync has been asked for.
            callback.onSuccess(actId);
        }
        return actId;
    }
}
