/*
 * updateUserInfo and fetchUserInfo each build a JSON body and an Answer. send() adds the user id
 * and posts the body from a new thread with the token from SnsPrefs. It then reads the reply as a
 * JSON object and calls the Answer on the main looper: onNoAnswer when nothing came back or the
 * reply is not a JSON object, onAnswer otherwise. Unlike PersonManager, a reply without
 * "resultCode" still goes to onAnswer, which reads the code as -1. One instance serves the whole
 * process.
 */
package com.huawei.bone.sns.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.bone.provider.ICloudOperationResult;
import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.sns.model.UserInfo;
import com.huawei.bone.social.util.SocialHttp;
import com.huawei.bone.social.util.SocialServer;

import java.io.ByteArrayOutputStream;

/**
 * Keeps the user's information at the social server (sns/user/update and sns/user/fetch): what is
 * sent is the UserInfo as JSON with the new portrait, if any, in base64 under "portrait"; the
 * answer holds "resultCode" (0 is success) and "resultMsg". Requests run on their own thread and
 * their callbacks on the main thread.
 */
public final class SnsManager {

    /**
     * Created on the first getInstance call under the class lock; only the first caller's context
     * is kept.
     */
    private static SnsManager instance;

    private final Context context;

    /**
     * Answers are posted through this handler, so every Answer method runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SnsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SnsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SnsManager(context);
        }
        return instance;
    }

    public void uploadUserInfo(Context ctx, UserInfo userInfo, Bitmap portrait, Bitmap.CompressFormat format,
            String portraitPath, UserInfoServerCallBack callback) {
        // Does the same as updateUserInfo, with the same arguments.
        updateUserInfo(ctx, userInfo, portrait, format, portraitPath, callback);
    }

    public void updateUserInfo(Context ctx, UserInfo userInfo, Bitmap portrait, Bitmap.CompressFormat format,
            String portraitPath, final UserInfoServerCallBack callback) {
        // Gson writes UserInfo's private fields under their field names and leaves out null ones,
        // so setHeight_type(1) is sent as "heightType":1.
        final JsonObject body = new Gson().toJsonTree(userInfo).getAsJsonObject();
        if (portrait != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compressed at quality 90, as JPEG when no format is given.
            portrait.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 90, out);
            // NO_WRAP keeps the base64 text on one line, with no line breaks inside the JSON
            // string.
            body.addProperty("portrait", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        send("sns/user/update", body, new Answer() {
            @Override
            public void onAnswer(JsonObject answer) {
                Bundle bundle = new Bundle();
                // A missing "resultCode" reads as -1, which is also reported as not OK.
                int code = answer.has("resultCode") ? answer.get("resultCode").getAsInt() : -1;
                // All three keys are always filled, even on success: there the bundle holds OK
                // true, code 0 and the server's message or "".
                bundle.putBoolean(UserInfoServerCallBack.SD_KEY_OK, code == 0);
                bundle.putInt(UserInfoServerCallBack.SD_KEY_ERROR_CODE, code);
                bundle.putString(UserInfoServerCallBack.SD_KEY_ERROR_MSG,
                        answer.has("resultMsg") ? answer.get("resultMsg").getAsString() : "");
                if (callback != null) {
                    callback.userinfoComplete(bundle);
                }
            }

            @Override
            public void onNoAnswer() {
                if (callback != null) {
                    // The bundle is empty here, so a callback can rely on the flag only.
                    callback.userinfoError(false, new Bundle());
                }
            }
        });
    }

    /** Fetches the information of a user ("-1" is the signed-in user); the bundle holds it under "userInfo". */
    public void fetchUserInfo(Context ctx, String userId, String fields, final ICloudOperationResult<Bundle> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id", userId);
        send("sns/user/fetch", body, new Answer() {
            @Override
            public void onAnswer(JsonObject answer) {
                // A nonzero code, or a missing one read as -1, goes to onFailed with that code.
                int code = answer.has("resultCode") ? answer.get("resultCode").getAsInt() : -1;
                if (code != 0) {
                    callback.onFailed(code);
                    return;
                }
                Bundle bundle = new Bundle();
                // The user's information is handed on as JSON text, "{}" when the answer has none,
                // for the caller to parse.
                bundle.putString("userInfo", answer.has("userInfo") ? answer.get("userInfo").toString() : "{}");
                callback.onSuccess(bundle);
            }

            @Override
            public void onNoAnswer() {
                // The same -1 as a missing result code, so the caller cannot tell an unreachable
                // server from an answer without a code.
                callback.onFailed(-1);
            }
        });
    }

    /** What to do with the server's answer, on the main thread. */
    private interface Answer {
        /**
         * Called only when the reply parsed as a JSON object.
         */
        void onAnswer(JsonObject answer);

        /**
         * Called when the server gave no reply or its reply was not a JSON object.
         */
        void onNoAnswer();
    }

    private void send(final String path, final JsonObject body, final Answer answer) {
        // Adds to the caller's body object on the calling thread, before the request thread reads
        // it.
        body.addProperty("userId", SnsPrefs.getUserId(context));
        final String url = SocialServer.getBaseUrl(context) + path;
        final String token = SnsPrefs.getToken(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = SocialHttp.postJson(url, body.toString(), token);
                JsonObject json = null;
                try {
                    // JSON that cannot be parsed, or that is not an object, ends up as null and so
                    // goes to onNoAnswer.
                    json = response == null ? null : JsonParser.parseString(response).getAsJsonObject();
                } catch (RuntimeException e) {
                    json = null;
                }
                // json is assigned more than once, so the inner Runnable cannot capture it; this
                // final copy is what it reads.
                final JsonObject result = json;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            answer.onNoAnswer();
                        } else {
                            answer.onAnswer(result);
                        }
                    }
                });
            }
        }, "sns-user").start();
    }
}
