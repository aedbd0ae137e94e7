/*
 * Each public request builds a JSON body and picks a Reader: list() for pages of persons,
 * relation() for following, or the detail reader. post() then adds the user id, sends the body
 * from a new thread with the token from SnsPrefs, and hands the answer to the Reader only when its
 * result code is 0. deliver() finally calls the callback through the main looper. No answer, JSON
 * that cannot be read, a missing result code or a Reader that throws all reach the callback as
 * code -1. One instance serves the whole process.
 */
package com.huawei.bone.sns.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.model.UserInfo;
import com.huawei.bone.social.util.SocialHttp;
import com.huawei.bone.social.util.SocialServer;

/**
 * Asks the social server about persons: friends, new friends, persons nearby, searches and
 * rankings (each a page of persons), one person's details, and following. Each request is a JSON
 * object posted to &lt;server&gt;sns/person/&lt;action&gt; with the user's id and token; the answer
 * holds "resultCode" (0 is success) and "persons" or "person". Requests run on their own thread and
 * their callbacks on the main thread.
 */
public final class PersonManager {

    /**
     * Created on the first getInstance call under the class lock and shared by every caller after
     * that.
     */
    private static PersonManager instance;

    /**
     * The application context, so the long-lived singleton keeps no activity alive; post() reads
     * SnsPrefs and the base URL through it.
     */
    private final Context context;

    /**
     * Bound to the main looper, so deliver() runs callbacks on the main thread whichever request
     * thread finished.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Gson instances are thread-safe, so readers running on several request threads at once can
     * share this one.
     */
    private final Gson gson = new Gson();

    private PersonManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized PersonManager getInstance(Context context) {
        if (instance == null) {
            instance = new PersonManager(context);
        }
        return instance;
    }

    public void getFriends(Context ctx, double latitude, double longitude, int page,
            PersonCallback<PersonListResponse> callback) {
        // Friends and new friends differ only in the action; both send latitude, longitude and
        // page from page().
        list("friends", page(latitude, longitude, page), callback);
    }

    public void getNewFriends(Context ctx, double latitude, double longitude, int page,
            PersonCallback<PersonListResponse> callback) {
        list("newfriends", page(latitude, longitude, page), callback);
    }

    public void getNearbyPersons(Context ctx, double latitude, double longitude, int page, int gender, String hobby,
            PersonCallback<PersonListResponse> callback) {
        // For example, gender 2 and hobby "" on page 1 send
        // {"latitude":..,"longitude":..,"page":1,"gender":2,"hobby":""}, and post() adds "userId".
        JsonObject body = page(latitude, longitude, page);
        body.addProperty("gender", gender);
        body.addProperty("hobby", hobby);
        list("nearby", body, callback);
    }

    /**
     * Here page comes after name, gender and hobby, unlike getNearbyPersons where it comes before
     * gender; callers must keep the order.
     */
    public void searchPersons(Context ctx, double latitude, double longitude, String name, int gender, String hobby,
            int page, PersonCallback<PersonListResponse> callback) {
        JsonObject body = page(latitude, longitude, page);
        body.addProperty("name", name);
        body.addProperty("gender", gender);
        body.addProperty("hobby", hobby);
        list("search", body, callback);
    }

    public void getRanking(Context ctx, String type, int page, PersonCallback<PersonListResponse> callback) {
        // A ranking is paged but sends no position.
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("page", page);
        list("ranking", body, callback);
    }

    public void getPersonsByIds(Context ctx, String[] huids, PersonCallback<PersonListResponse> callback) {
        JsonObject body = new JsonObject();
        // The array becomes a JSON array, e.g. {"a","b"} is sent as "ids":["a","b"].
        body.add("ids", gson.toJsonTree(huids));
        list("byids", body, callback);
    }

    public void getPersonDetail(Context ctx, String huid, final PersonCallback<PersonDataModel> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id", huid);
        post("detail", body, new Reader<PersonDataModel>() {
            @Override
            PersonDataModel read(JsonObject answer) {
                // An answer with code 0 but no "person" still counts as success, so onSuccess can
                // get null.
                return answer.has("person") ? gson.fromJson(answer.get("person"), PersonDataModel.class) : null;
            }
        }, callback);
    }

    public void follow(Context ctx, String personId, PersonCallback<Boolean> callback) {
        relation("follow", personId, callback);
    }

    /** Follows a person found among the user's contacts. */
    public void followPerson(Context ctx, String personId, PersonCallback<Boolean> callback) {
        // Sends the same "follow" request as follow(); the two differ only in name.
        relation("follow", personId, callback);
    }

    public void unfollow(Context ctx, String personId, PersonCallback<Boolean> callback) {
        relation("unfollow", personId, callback);
    }

    /** Saves the user's profile, with the new portrait if any, through SnsManager. */
    public void updateProfile(Context ctx, UserInfo userInfo, Bitmap portrait, Bitmap.CompressFormat format,
            UserInfoServerCallBack callback) {
        SnsManager.getInstance(ctx).updateUserInfo(ctx, userInfo, portrait, format, null, callback);
    }

    /**
     * Success depends on the result code alone: the reader ignores the rest of the answer and
     * always gives TRUE, and any other code reaches onFailure.
     */
    private void relation(String action, String personId, PersonCallback<Boolean> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id", personId);
        post(action, body, new Reader<Boolean>() {
            @Override
            Boolean read(JsonObject answer) {
                return Boolean.TRUE;
            }
        }, callback);
    }

    /**
     * The base body of every paged request; callers add their own fields to it before it is
     * posted.
     */
    private JsonObject page(double latitude, double longitude, int page) {
        JsonObject body = new JsonObject();
        body.addProperty("latitude", latitude);
        body.addProperty("longitude", longitude);
        body.addProperty("page", page);
        return body;
    }

    private void list(String action, JsonObject body, PersonCallback<PersonListResponse> callback) {
        post(action, body, new Reader<PersonListResponse>() {
            @Override
            PersonListResponse read(JsonObject answer) {
                // Gson maps the whole answer onto PersonListResponse, so "resultCode" and
                // "persons" fill its fields and other keys are ignored.
                PersonListResponse response = gson.fromJson(answer, PersonListResponse.class);
                // An answer with "persons": null makes Gson set the field to null; replacing it
                // with an empty list lets callbacks iterate without a null check.
                if (response.persons == null) {
                    response.persons = new java.util.ArrayList<PersonDataModel>();
                }
                return response;
            }
        }, callback);
    }

    /** Turns the server's answer into what the callback gets. */
    abstract static class Reader<T> {
        /**
         * Called on the request thread, and only when the result code is 0; anything it throws
         * turns into failure -1 in post().
         */
        abstract T read(JsonObject answer);
    }

    <T> void post(final String action, final JsonObject body, final Reader<T> reader, final PersonCallback<T> callback) {
        // Adds to the caller's body object itself, on the calling thread, before the request
        // thread starts.
        body.addProperty("userId", SnsPrefs.getUserId(context));
        // The action goes straight after the base URL, e.g. "friends" gives
        // <base>sns/person/friends.
        final String url = SocialServer.getBaseUrl(context) + "sns/person/" + action;
        final String token = SnsPrefs.getToken(context);
        // Each request gets its own new thread, e.g. "sns-nearby", with no queue, so answers to
        // several requests can come back in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = SocialHttp.postJson(url, body.toString(), token);
                int code = -1;
                T result = null;
                try {
                    // A null response leaves code at -1, the same code as a server that answered
                    // without "resultCode".
                    if (response != null) {
                        JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                        code = answer.has("resultCode") ? answer.get("resultCode").getAsInt() : -1;
                        if (code == 0) {
                            result = reader.read(answer);
                        }
                    }
                } catch (RuntimeException e) {
                    code = -1;
                }
                // Reached on every path, so a non-null callback is called exactly once per
                // request.
                deliver(callback, code, result);
            }
        }, "sns-" + action).start();
    }

    private <T> void deliver(final PersonCallback<T> callback, final int code, final T result) {
        // With no callback the request is still sent; only the answer is dropped.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any code other than 0 reaches onFailure as it came, e.g. a server code of 5
                // gives onFailure(5).
                if (code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(code);
                }
            }
        });
    }
}
