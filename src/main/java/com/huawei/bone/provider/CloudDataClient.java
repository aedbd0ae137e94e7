package com.huawei.bone.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.healthcloud.ICloudOperationResult;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The band data part of the health cloud (see CloudProvider): the sport tracks and the band's days
 * of sport and sleep go to the cloud and come back from it, through the app's cloud client
 * (CloudProvider's HwHttpClient, at the setting cloud.client.url). A track travels in the track
 * encoding of MotionTimeLineUtil, with its record id, creation time and day beside it, since the
 * encoding does not keep the creation time. The calls run one after another on the client's worker thread, where
 * the answers come.
 */
public class CloudDataClient {

    private final Context mContext;

    private final String mUserId;

    CloudDataClient(Context context, String userId) {
        mContext = context;
        mUserId = userId;
    }

    public Context getContext() {
        return mContext;
    }

    /** Calls the cloud's service; answer gets the reply's JSON, or null when the call failed. */
    private void call(String service, Map<String, Object> params, final ICloudOperationResult<JsonObject> answer) {
        CloudProvider.client(mContext).call(service, params, new ICloudOperationResult<String>() {
            @Override
            public void operationResult(String reply, String text, boolean ok) {
                answer.operationResult(ok ? JsonParser.parseString(reply).getAsJsonObject() : null, text, ok);
            }
        });
    }

    /** Stores the tracks in the cloud, each under its record id. */
    public void uploadMotionPaths(List<MotionPath> paths, final ICloudOperationResult<Boolean> callback) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        JsonArray tracks = new JsonArray();
        for (MotionPath path : paths) {
            JsonObject track = new JsonObject();
            track.addProperty("recordId", path.getRecordId());
            track.addProperty("creatTime", path.getCreatTime());
            track.addProperty("day", format.format(new Date(path.getCreatTime())));
            track.addProperty("data", MotionTimeLineUtil.getByteMotionPathArray(new MotionPath[] {path}));
            tracks.add(track);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("motionPaths", tracks.toString());
        call("nsp.health.addMotionPaths", params, new ICloudOperationResult<JsonObject>() {
            @Override
            public void operationResult(JsonObject reply, String text, boolean ok) {
                if (callback != null) {
                    callback.operationResult(ok, text, ok);
                }
            }
        });
    }

    /**
     * Hands back the user's tracks of the days days up to endDate (yyyyMMdd) by the day (yyyyMMdd)
     * they were made; with no days or no endDate, all of them.
     */
    public void downloadMotionPaths(int days, String endDate,
            final ICloudOperationResult<Map<Integer, MotionPath[]>> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("days", days);
        params.put("endDate", endDate == null ? "" : endDate);
        call("nsp.health.getMotionPaths", params, new ICloudOperationResult<JsonObject>() {
            @Override
            public void operationResult(JsonObject reply, String text, boolean ok) {
                Map<Integer, MotionPath[]> result = null;
                if (ok) {
                    Map<Integer, List<MotionPath>> byDay = new HashMap<Integer, List<MotionPath>>();
                    for (JsonElement element : reply.getAsJsonArray("motionPaths")) {
                        JsonObject track = element.getAsJsonObject();
                        MotionPath[] paths = MotionTimeLineUtil.parseMotionPathArray(track.get("data").getAsString());
                        if (paths == null || paths.length == 0) {
                            continue;
                        }
                        paths[0].setCreatTime(track.get("creatTime").getAsLong());
                        Integer day = Integer.valueOf(track.get("day").getAsString());
                        if (!byDay.containsKey(day)) {
                            byDay.put(day, new ArrayList<MotionPath>());
                        }
                        byDay.get(day).add(paths[0]);
                    }
                    result = new HashMap<Integer, MotionPath[]>();
                    for (Map.Entry<Integer, List<MotionPath>> e : byDay.entrySet()) {
                        result.put(e.getKey(), e.getValue().toArray(new MotionPath[e.getValue().size()]));
                    }
                }
                if (callback != null) {
                    callback.operationResult(result, text, ok);
                }
            }
        });
    }

    /** Stores the band's days of sport and sleep in the cloud, each under its date. */
    public void uploadBandDays(List<SportData> sport, List<SleepData> sleep,
            final ICloudOperationResult<Boolean> callback) {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sport", gson.toJson(sport));
        params.put("sleep", gson.toJson(sleep));
        call("nsp.health.addBandDays", params, new ICloudOperationResult<JsonObject>() {
            @Override
            public void operationResult(JsonObject reply, String text, boolean ok) {
                callback.operationResult(ok, text, ok);
            }
        });
    }

    /** Fills sport and sleep with the days the cloud holds for the user, then tells callback. */
    public void downloadBandDays(final List<SportData> sport, final List<SleepData> sleep,
            final ICloudOperationResult<Boolean> callback) {
        call("nsp.health.getBandDays", new HashMap<String, Object>(), new ICloudOperationResult<JsonObject>() {
            @Override
            public void operationResult(JsonObject reply, String text, boolean ok) {
                if (ok) {
                    rows(reply.getAsJsonArray("sport"), SportData.class, sport);
                    rows(reply.getAsJsonArray("sleep"), SleepData.class, sleep);
                }
                callback.operationResult(ok, text, ok);
            }
        });
    }

    /** The rows of the days given, as the user's rows not stored yet. */
    private <T> void rows(JsonArray days, Class<T> type, List<T> into) {
        for (JsonElement day : days) {
            JsonObject row = day.getAsJsonObject();
            row.addProperty("userId", mUserId);
            row.remove("rowId");
            row.remove("id");
            into.add(new Gson().fromJson(row, type));
        }
    }
}
