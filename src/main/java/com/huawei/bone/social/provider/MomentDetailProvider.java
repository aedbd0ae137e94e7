/*
 * Every public call builds a JSON body and hands it to request with an Answer; request adds the
 * user id, posts on a new thread, checks resultCode and lets the Answer turn the reply into the
 * callback's value, while succeed and fail post the outcome to the main thread through one
 * Handler. Publish, like and comment, when a local id is known, mark that dirty row sent and move
 * it to the server's id through markSent; fetch and fetchMoments turn reply rows into table values
 * with toValues and store them. Each database step opens a new MomentsDbHelper.
 */
package com.huawei.bone.social.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.account.AccountHelper;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.FileUtils;
import com.huawei.bone.social.util.MomentEventType;
import com.huawei.bone.social.util.SocialHttp;
import com.huawei.bone.social.util.SocialServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Talks to the social server about moments. Each request is a JSON object with the user's id,
 * posted with the user's token to &lt;server&gt;/moments/&lt;action&gt;; the answer holds "resultCode" (0 is success) and the data.
 * Requests run on their own thread and their callbacks on the main thread. What the server
 * confirms is written to the social database.
 */
public class MomentDetailProvider {

    /** Broadcast sent by notifyChange; the extra "change" tells what changed. */
    public static final String ACTION_CHANGE = "com.huawei.bone.social.MOMENTS_CHANGED";

    /**
     * Application context, since it is used from worker threads long after the caller returns.
     */
    private final Context context;

    /**
     * Bound to the main looper, so callbacks land on the UI thread whichever thread calls fail or
     * succeed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MomentDetailProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Tells the social screens in this app that something changed, such as the user's settings. */
    public void notifyChange(String change) {
        Intent intent = new Intent(ACTION_CHANGE);
        intent.putExtra("change", change);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Publishes a moment with its picture addresses. The bundle's "post_id" is the local row that
     * the moment was kept under until now.
     */
    public void publishMoment(String text, String location, ArrayList<String> images, long postedOn,
            MomentCallback<Long> callback, Bundle bundle) {
        JSONObject body = new JSONObject();
        try {
            body.put("value", text);
            body.put("location", location);
            body.put("images", new JSONArray(images));
            body.put("postedon", postedOn);
        } catch (JSONException e) {
            fail(callback, -1);
            return;
        }
        // 0 means there is no local row to update when the server answers.
        final long localId = bundle == null ? 0 : bundle.getLong("post_id", 0);
        request("publish", body, new Answer() {
            @Override
            Object read(JSONObject answer) {
                // Without an actId in the reply this falls back to the local id, so markSent only
                // clears dirty and the callback gets the local id (0 if none).
                long actId = answer.optLong("actId", localId);
                if (localId != 0) {
                    markSent(localId, actId);
                }
                return actId;
            }
        }, callback);
    }

    /** Sends a like (1) or an unlike (0) of a moment. */
    public void sendLike(long postId, int isLike, long likedOn, MomentCallback<Long> callback, Bundle bundle) {
        // For a like the local row id comes from the bundle's parent_id key; for a comment and a
        // moment it comes from post_id.
        sendAction("like", postId, "isLike", isLike, likedOn, callback, bundle == null ? 0
                : bundle.getLong("parent_id", 0));
    }

    /** Sends a comment on a moment. */
    public void sendComment(long postId, String comment, long commentedOn, MomentCallback<Long> callback,
            Bundle bundle) {
        sendAction("comment", postId, "value", comment, commentedOn, callback, bundle == null ? 0
                : bundle.getLong("post_id", 0));
    }

    /**
     * Shared by like and comment: key names the one field that differs, e.g. isLike with 1 or
     * value with the comment text.
     */
    private void sendAction(String action, long postId, String key, Object value, long time,
            MomentCallback<Long> callback, final long localId) {
        JSONObject body = new JSONObject();
        try {
            body.put("actParentId", postId);
            body.put(key, value);
            body.put("postedon", time);
        } catch (JSONException e) {
            fail(callback, -1);
            return;
        }
        request(action, body, new Answer() {
            @Override
            Object read(JSONObject answer) {
                long actId = answer.optLong("actId", localId);
                if (localId != 0) {
                    markSent(localId, actId);
                }
                return actId;
            }
        }, callback);
    }

    /**
     * Fetches one moment of a user with its pictures, likes and comments, and keeps them in the
     * moments table.
     */
    public void fetch(long postId, long postedBy, MomentCallback<Long> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("actId", postId);
            body.put("postedby", postedBy);
        } catch (JSONException e) {
            fail(callback, -1);
            return;
        }
        request("detail", body, new Answer() {
            @Override
            Object read(JSONObject answer) {
                // A reply with no rows array gives no values, so nothing is stored and the
                // callback gets 0.
                JSONArray rows = answer.optJSONArray("rows");
                ContentValues[] values = toValues(rows);
                // Rows replace stored ones with the same actId, so fetching a moment again
                // refreshes it rather than duplicating it.
                new MomentsDbHelper(context).bulkInsertMoments(values);
                // Authors are collected row by row, duplicates included, and their profiles
                // requested from AccountManager.
                ArrayList<Long> people = new ArrayList<Long>();
                for (ContentValues v : values) {
                    if (v.containsKey("postedby")) {
                        people.add(v.getAsLong("postedby"));
                    }
                }
                AccountManager.getInstance().fetchProfiles(context, people);
                // Tells observers of the moments Uri to reload; false asks for no network sync.
                context.getContentResolver().notifyChange(MomentsUri.momentsUri, null, false);
                // The callback gets the number of rows received.
                return (long) values.length;
            }
        }, callback);
    }

    /**
     * Fetches a page of a user's moments: those before cursorId (0 for the newest), loadType 1 for
     * the first page and 0 for the next. They are kept in the my_moments table.
     */
    public void fetchMoments(final long huid, MomentCallback<ArrayList<MyMoments>> callback, long cursorId,
            int loadType) {
        JSONObject body = new JSONObject();
        try {
            body.put("huid", huid);
            body.put("cursor", cursorId);
            body.put("loadType", loadType);
        } catch (JSONException e) {
            fail(callback, -1);
            return;
        }
        request("list", body, new Answer() {
            @Override
            Object read(JSONObject answer) {
                JSONArray rows = answer.optJSONArray("rows");
                ContentValues[] values = toValues(rows);
                for (ContentValues v : values) {
                    // getMyMoments selects by postedby, so rows the server sent without an author
                    // get the requested huid.
                    if (!v.containsKey("postedby")) {
                        v.put("postedby", huid);
                    }
                }
                // Kept as dirty 0 rows in my_moments, replacing any row with the same actId.
                new MomentsDbHelper(context).bulkInsertMyMoments(values);
                ArrayList<MyMoments> moments = new ArrayList<MyMoments>();
                for (ContentValues v : values) {
                    MyMoments moment = new MyMoments();
                    moment.setMomentId(v.getAsLong("actId"));
                    moment.setPostedBy(v.getAsLong("postedby"));
                    moment.setPostedon(v.getAsString("postedon"));
                    // Missing text and continuity fall back to an empty string and 0.
                    moment.setMomentText(v.getAsString("value") == null ? "" : v.getAsString("value"));
                    moment.setIsContinuity(v.getAsInteger("isContinuity") == null ? 0 : v.getAsInteger("isContinuity"));
                    ArrayList<String> images = new ArrayList<String>();
                    String joined = v.getAsString("images");
                    if (joined != null && joined.length() > 0) {
                        // The joined addresses are split back, e.g. a.jpg,b.jpg gives two entries;
                        // unlike the database insert, entries are not trimmed or filtered here.
                        for (String s : joined.split(",")) {
                            images.add(s);
                        }
                    }
                    moment.setList(images);
                    moments.add(moment);
                }
                return moments;
            }
        }, callback);
    }

    /** Sets the picture at url as the background of the user's moments page. */
    public void updateBackground(long huid, String url, MomentCallback<String> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("huid", huid);
            body.put("bgImgUrl", url);
        } catch (JSONException e) {
            fail(callback, -1);
            return;
        }
        request("background", body, new Answer() {
            @Override
            Object read(JSONObject answer) {
                // The callback gets the background address from the reply, or an empty string when
                // none came back.
                return answer.optString("bgImgUrl", "");
            }
        }, callback);
    }

    /** Uploads the picture at path and makes it the background of the user's moments page. */
    public void uploadBackgroundImage(final long huid, final String path, final MomentCallback<String> callback) {
        // The upload blocks, so it runs on its own thread; updateBackground then starts a second
        // thread for the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = FileUtils.uploadImage(new File(path), String.valueOf(huid));
                if (url == null) {
                    // A null address means the upload did not succeed; it is reported as -1 and
                    // the background request is not sent.
                    fail(callback, -1);
                } else {
                    updateBackground(huid, url, callback);
                }
            }
        }, "social-background").start();
    }

    /** The row kept under localId has been sent: it goes on under the server's id (when one came). */
    private void markSent(long localId, long actId) {
        ContentValues cv = new ContentValues();
        cv.put("dirty", 0);
        MomentsDbHelper db = new MomentsDbHelper(context);
        db.updatePosts(cv, "actId = ?", new String[] {String.valueOf(localId)});
        // E.g. local -5 and server 812: the row, its likes and comments (through actParentId) and
        // its pictures all move to 812; a non-positive or equal id leaves the local id in place.
        if (actId > 0 && actId != localId) {
            db.changeId(localId, actId);
        }
        context.getContentResolver().notifyChange(MomentsUri.momentsUri, null, false);
    }

    /** Rows of the answer as moments-table values; a row's "images" array is joined with ",". */
    static ContentValues[] toValues(JSONArray rows) {
        // A missing rows array gives an empty array rather than null, so callers can loop without
        // checks.
        if (rows == null) {
            return new ContentValues[0];
        }
        ContentValues[] values = new ContentValues[rows.length()];
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            ContentValues v = new ContentValues();
            // A row that is not an object yields empty values at its index, keeping the array as
            // long as rows.
            if (row != null) {
                v.put("actId", row.optLong("actId"));
                // Without actParentId a row is its own parent, as a moment is; e.g. {actId: 7}
                // gets actParentId 7 and type POST_MOMENTS.
                v.put("actParentId", row.optLong("actParentId", row.optLong("actId")));
                v.put("type", row.optString("type", MomentEventType.POST_MOMENTS.toString()));
                v.put("value", row.optString("value", ""));
                // postedby is added only when present, so fetchMoments can fill in the requested
                // user.
                if (row.has("postedby")) {
                    v.put("postedby", row.optLong("postedby"));
                }
                v.put("postedon", row.optLong("postedon"));
                v.put("isContinuity", row.optInt("isContinuity", 0));
                // Server rows are already sent, so they are stored with dirty 0.
                v.put("dirty", 0);
                // Picture addresses are joined with commas, e.g. [a, b] gives a,b, the form the
                // database insert splits into image rows.
                JSONArray images = row.optJSONArray("images");
                if (images != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < images.length(); j++) {
                        if (j > 0) {
                            sb.append(',');
                        }
                        sb.append(images.optString(j));
                    }
                    v.put("images", sb.toString());
                }
            }
            values[i] = v;
        }
        return values;
    }

    /** Turns the server's answer into what the callback gets. */
    private abstract static class Answer {
        /**
         * Runs on the worker thread, so database writes made here stay off the main thread; its
         * return value is passed unchecked to onSuccess.
         */
        abstract Object read(JSONObject answer);
    }

    private void request(final String action, final JSONObject body, final Answer answer,
            final MomentCallback<?> callback) {
        // Read on the caller's thread before the worker starts; the address is base, then
        // moments/, then action (e.g. moments/list for fetchMoments), with no slash added after
        // base.
        final String base = SocialServer.getBaseUrl(context);
        final String token = AccountHelper.getAccessToken(context);
        try {
            // Every request carries the user id; this writes into the caller's body object.
            body.put("userId", AccountHelper.getUserId(context));
        } catch (JSONException e) {
            fail(callback, -1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null response is reported as -1, as is a reply that is not valid JSON.
                String response = SocialHttp.postJson(base + "moments/" + action, body.toString(), token);
                if (response == null) {
                    fail(callback, -1);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without resultCode counts as -1 and fails; any non-zero code is
                    // passed to onFailure as is.
                    int code = json.optInt("resultCode", -1);
                    if (code != 0) {
                        fail(callback, code);
                        return;
                    }
                    succeed(callback, answer.read(json));
                } catch (JSONException e) {
                    fail(callback, -1);
                }
            }
        }, "social-" + action).start();
    }

    /**
     * The cast holds because each Answer returns the type its callback expects: Long for publish,
     * like, comment and fetch, a list of MyMoments for fetchMoments, and a String for
     * updateBackground.
     */
    @SuppressWarnings("unchecked")
    private void succeed(final MomentCallback<?> callback, final Object result) {
        // With no callback the request still runs and its database writes still happen; only the
        // result is dropped.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((MomentCallback<Object>) callback).onSuccess(result);
            }
        });
    }

    /**
     * Also called on the caller's thread when a body cannot be built, so even those failures
     * arrive later, on the main thread.
     */
    private void fail(final MomentCallback<?> callback, final int code) {
        // As in succeed, nothing is posted without a callback.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code);
            }
        });
    }
}
