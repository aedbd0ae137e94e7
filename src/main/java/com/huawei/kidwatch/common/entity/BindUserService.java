/*
 * Wraps the kids' watch server's requests about bound watches, users, call logs, positions,
 * activities and push ids. Most calls go through request: it names the model, posts on one
 * background thread and fills retCode and retMsg. A Reader parses the answer only when retCode is
 * 0, and the listener's call is posted to the main looper. queryBindDevices, getCallLogs,
 * getActivityList and getActivityImage block on the caller's thread instead, and unregisterTmid
 * calls back on the executor. BindUserServiceProvider hands out one shared instance.
 */
package com.huawei.kidwatch.common.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;
import com.huawei.kidwatch.common.entity.model.BindDeviceIOEntityModel;
import com.huawei.kidwatch.common.entity.model.BindDeviceInfosIOEntityModel;
import com.huawei.kidwatch.common.entity.model.CallLog;
import com.huawei.kidwatch.common.entity.model.DeviceBindUsersIOEntityModel;
import com.huawei.kidwatch.common.entity.model.GetActivityListModel;
import com.huawei.kidwatch.common.entity.model.GetPdrRetOEntityModel;
import com.huawei.kidwatch.common.entity.model.PDR;
import com.huawei.kidwatch.common.entity.model.TransferPrivilegeIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UnbindDeviceIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UploadTMIDIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UserInfo;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kids' watch server's requests about a watch and its users: who is bound to it, handing the
 * main manager's rights on, unbinding, the watch's call log and positions, and dropping the push
 * id at sign-out. Each request posts JSON in the background through KidWatchManager, and the
 * listener is told on the main thread.
 */
public class BindUserService {

    private final Context context;

    /**
     * A single thread, so queued requests run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so listeners run on the UI thread whichever thread made the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BindUserService(Context context) {
        this.context = context;
    }

    public void queryBindUsers(final DeviceBindUsersIOEntityModel model, ResponseListener listener) {
        // Each user gets the request's deviceCode. A missing users array leaves an empty list, and
        // missing fields read as empty strings or 0.
        request("getDeviceBindUsers", model, body("deviceCode", model.deviceCode), listener, new Reader() {
            @Override
            public void read(JSONObject answer) throws JSONException {
                JSONArray users = answer.optJSONArray("users");
                model.userList = new ArrayList<UserInfo>();
                for (int i = 0; users != null && i < users.length(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    UserInfo user = new UserInfo();
                    user.huid = u.optString("huid");
                    user.nickname = u.optString("nickname");
                    user.phoneNum = u.optString("phoneNum");
                    user.deviceCode = model.deviceCode;
                    user.type = u.optInt("type");
                    model.userList.add(user);
                }
            }
        });
    }

    /** Binds the watch with the model's code to the user; the answer gives its code and the user's type (1 main manager). */
    public void bindDevice(final BindDeviceIOEntityModel model, ResponseListener listener) {
        // The body starts with deviceCode; put adds the other fields and leaves out any null
        // value.
        JSONObject body = body("deviceCode", model.deviceCode);
        put(body, "imei", model.imei);
        put(body, "nickname", model.nickname);
        put(body, "phoneNum", model.phoneNum);
        request("bindDevice", model, body, listener, new Reader() {
            @Override
            public void read(JSONObject answer) {
                // The answer's deviceCode replaces the request's only when it is present; a
                // missing type becomes "0".
                model.deviceCode = answer.optString("deviceCode", model.deviceCode);
                model.type = String.valueOf(answer.optInt("type"));
                // Writes to the shared WatchInfo singleton on the background thread, before the
                // listener is told.
                WatchInfo.getInstance().phoneNumber = answer.optString("phoneNumber");
            }
        });
    }

    public void transferPrivilege(TransferPrivilegeIOEntityModel model, ResponseListener listener) {
        JSONObject body = body("deviceCode", model.deviceCode);
        put(body, "huid", model.huid);
        put(body, "type", model.type);
        // No reader, so only retCode and retMsg come back in the model.
        request("transferPrivilege", model, body, listener, null);
    }

    /**
     * Sends the user id with the device code; with no reader, only retCode and retMsg are set.
     */
    public void unbindDevice(UnbindDeviceIOEntityModel model, ResponseListener listener) {
        JSONObject body = body("deviceCode", model.deviceCode);
        put(body, "userId", model.userId);
        request("unbindDevice", model, body, listener, null);
    }

    public void requestPdr(final GetPdrRetOEntityModel model, ResponseListener listener) {
        // The device code comes from CurrentDeviceInfo, not from the model.
        request("getPdr", model, body("deviceCode", CurrentDeviceInfo.getDeviceCode()), listener, new Reader() {
            @Override
            public void read(JSONObject answer) throws JSONException {
                JSONArray list = answer.optJSONArray("pdrList");
                // Each success replaces any earlier list with a new one.
                model.pdrList = new ArrayList<PDR>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject p = list.getJSONObject(i);
                    PDR pdr = new PDR();
                    // Missing fields become 0 through optInt.
                    pdr.setPDRData(p.optInt("locationX"), p.optInt("locationY"), p.optInt("direction"),
                            p.optInt("steps"), p.optInt("time"));
                    model.pdrList.add(pdr);
                }
            }
        });
    }

    /** The user's watches, fetched from the server now (on the caller's thread). */
    public BindDeviceInfosIOEntityModel queryBindDevices() {
        BindDeviceInfosIOEntityModel model = new BindDeviceInfosIOEntityModel();
        model.interfaceName = "getBindDevices";
        try {
            // Does network I/O on the caller's thread, so call it off the main thread. A failure
            // sets retCode to -1 and fills error, and any devices read before the failure stay in
            // the list.
            JSONObject answer = KidWatchManager.post(context, "getBindDevices", new JSONObject());
            model.retCode = answer.optInt("retCode", -1);
            model.retMsg = answer.optString("retMsg");
            JSONArray list = answer.optJSONArray("devices");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject d = list.getJSONObject(i);
                com.huawei.kidwatch.common.entity.model.DeviceProfile profile =
                        new com.huawei.kidwatch.common.entity.model.DeviceProfile();
                profile.deviceCode = d.optString("deviceCode");
                profile.name = d.optString("name");
                profile.deviceType = d.optInt("deviceType");
                model.deviceProfiles.add(profile);
            }
        } catch (java.io.IOException | JSONException e) {
            model.retCode = -1;
            model.error = String.valueOf(e.getMessage());
        }
        return model;
    }

    /** The watch's calls, newest first; an empty list when the server cannot be reached. */
    public List<CallLog> getCallLogs(String deviceCode) {
        List<CallLog> logs = new ArrayList<CallLog>();
        try {
            JSONObject answer = KidWatchManager.post(context, "getCallLogs", body("deviceCode", deviceCode));
            JSONArray list = answer.optJSONArray("callLogs");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                CallLog log = new CallLog();
                log.name = c.optString("name");
                log.phoneNum = c.optString("phoneNum");
                // callTime is read as a long; a missing value becomes 0.
                log.callTime = c.optLong("callTime");
                log.type = c.optInt("type");
                log.duration = c.optInt("duration");
                logs.add(log);
            }
        } catch (java.io.IOException | JSONException e) {
            // Cleared so that a parse failure part way through gives no half-filled list.
            logs.clear();
        }
        return logs;
    }

    /** Drops the push id of this phone from the server; the callback is told either way. */
    public void unregisterTmid(final UploadTMIDIOEntityModel model, final ICloudOperationResult<Object> callback) {
        // Runs on the same single thread, so it waits behind any queued requests.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                String text = "";
                try {
                    JSONObject answer = KidWatchManager.post(context, "unregisterTmid", body("tmid", model.tmid));
                    ok = answer.optInt("retCode", -1) == 0;
                    text = answer.optString("retMsg");
                } catch (java.io.IOException | JSONException e) {
                    ok = false;
                    text = e.getMessage();
                }
                // Only a confirmed retCode 0 clears the saved token, which leaves K1PushService
                // with nothing to report.
                if (ok) {
                    PreferenceUtil.put(context, "push_access_token", "");
                }
                // The callback runs on the executor thread, not the main thread, with either
                // retMsg or the exception's message.
                callback.operationResult(null, text, ok);
            }
        });
    }

    /**
     * The list of activities for the model's device type, fetched now on the caller's thread; the
     * callback gets the server's answer as text under "responseBody", or nothing on failure.
     */
    public void getActivityList(GetActivityListModel model, ICloudOperationResult<JSONObject> callback) {
        // Unlike request, this blocks the caller's thread and calls back before returning.
        model.interfaceName = "getActivityList";
        try {
            JSONObject answer = KidWatchManager.post(context, "getActivityList", body("deviceType", model.deviceType));
            model.retCode = answer.optInt("retCode", -1);
            model.retMsg = answer.optString("retMsg");
            // The whole answer is wrapped as one string under responseBody.
            model.response = body("responseBody", answer.toString());
            // true means only that an answer arrived; the server's retCode is left in the model
            // for the caller to check.
            callback.operationResult(model.response, model.retMsg, true);
        } catch (java.io.IOException | JSONException e) {
            model.retCode = -1;
            model.error = String.valueOf(e.getMessage());
            callback.operationResult(null, model.error, false);
        }
    }

    /** The picture at the model's url (taken from the kids' watch server's address when relative), fetched now. */
    public void getActivityImage(GetActivityListModel model, ICloudOperationResult<Bitmap> callback) {
        Bitmap bitmap = null;
        String text = "";
        try {
            // A relative url is resolved against the server address. With a base path of
            // /kidwatch/, "img/a.png" resolves under /kidwatch/ and "/img/a.png" resolves at the
            // host root. An absolute url is used as given.
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    new java.net.URL(KidWatchManager.serverUrl()), model.url).openConnection();
            try {
                // Both timeouts are 15 seconds, as in KidWatchManager.post.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                java.io.InputStream in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } finally {
                connection.disconnect();
            }
        } catch (java.io.IOException e) {
            text = String.valueOf(e.getMessage());
        }
        // decodeStream returns null for data it cannot decode, so that case reports failure with
        // an empty message.
        callback.operationResult(bitmap, text, bitmap != null);
    }

    /**
     * Parses a successful answer into the model. It runs only when retCode is 0, and a
     * JSONException it throws turns the result into retCode -1.
     */
    interface Reader {
        void read(JSONObject answer) throws JSONException;
    }

    private void request(final String name, final BaseEntityModel model, final JSONObject body,
            final ResponseListener listener, final Reader reader) {
        // The name is set before queuing, so the model names its request even while it waits.
        model.interfaceName = name;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = KidWatchManager.post(context, name, body);
                    // A missing retCode counts as -1, a failure.
                    model.retCode = answer.optInt("retCode", -1);
                    model.retMsg = answer.optString("retMsg");
                    if (model.retCode == 0 && reader != null) {
                        reader.read(answer);
                    }
                } catch (java.io.IOException | JSONException e) {
                    // Network and parse failures both end as retCode -1 with the message in error;
                    // the listener is still called.
                    model.retCode = -1;
                    model.error = String.valueOf(e.getMessage());
                }
                // Posted after the model is filled, so the listener sees the final retCode.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResponse(model);
                        }
                    }
                });
            }
        });
    }

    private static JSONObject body(String key, Object value) {
        JSONObject body = new JSONObject();
        put(body, key, value);
        return body;
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            // org.json rejects a null key or a non-finite number with JSONException, which is
            // rethrown unchecked so that building a body needs no try; a null value leaves the key
            // out.
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
