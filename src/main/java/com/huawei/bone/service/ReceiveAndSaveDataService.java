/*
 * Runs background work chosen by an operation code, and converts user profile data to and from
 * JSON. Each start command reads OPERATION_CODE from the intent and hands it, with the intent, to
 * a new OperationThread. Static fields hold a data listener and two cloud-sync flags, in progress
 * and pending, which the static accessors set and read; the service itself only stores them.
 * jsonToData and dataToJson use the same seven keys, so a string made by one can be read by the
 * other.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.bone.broadcast.receiver.DataReceiveListener;
import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.datatypes.UserInfoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReceiveAndSaveDataService.
 */
public class ReceiveAndSaveDataService extends Service {

    /**
     * Package-private and static, so one listener serves every caller until clearDataListener sets
     * it back to null.
     */
    static DataReceiveListener dataListener;

    private static boolean sCloudSyncInProgress = false;

    private static boolean sCloudSyncPending = false;

    /**
     * Sets the Data listener.
     * 
     * @param listener
     *            for Data
     */
    public static void setDataListener(DataReceiveListener listener) {
        dataListener = listener;
    }

    /**
     * Clear the Data listener.
     */
    public static void clearDataListener() {
        dataListener = null;
    }

    /**
     * Sets the sync in progress flag.
     * 
     * @param state
     *            boolean
     */
    public static void setSyncInProgress(boolean state) {
        sCloudSyncInProgress = state;
    }

    /**
     * Checks if is sync in progress.
     * 
     * @return true, if is sync in progress
     */
    public static boolean isSyncInProgress() {
        return sCloudSyncInProgress;
    }

    /**
     * Sets the sync pending flag.
     * 
     * @param state
     *            boolean
     */
    public static void setSyncPending(boolean state) {
        sCloudSyncPending = state;
    }

    /**
     * Checks if is sync pending.
     * 
     * @return true, if is sync pending
     */
    public static boolean isSyncPending() {
        return sCloudSyncPending;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.info(this, "ReceiveAndSaveDataService", new String[] { "onCreate" });
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(this, "ReceiveAndSaveDataService", new String[] { "onDestroy" });
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(this, "ReceiveAndSaveDataService", new String[] { "onStartCommand" });
        // A null intent arrives when the system restarts the sticky service; there is no operation
        // code to run, so no thread is started.
        if (intent == null) {
            LogUtil.info(this, "ReceiveAndSaveDataService", new String[] { "onStartCommand, intent is null" });
            return START_STICKY;
        }
        // A missing code arrives as -1; the thread is still started and gets that value unchanged.
        int operationCode = intent.getIntExtra("OPERATION_CODE", -1);
        // A new thread per command, so two commands can run at the same time.
        new OperationThread(this, operationCode, intent).start();
        return super.onStartCommand(intent, flags, startId);
    }

    private String dataToJson(UserInfoData cloudUserInfo) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("age", cloudUserInfo.getAge());
            dataJson.put("height", cloudUserInfo.getHeight());
            dataJson.put("weight", cloudUserInfo.getWeight());
            dataJson.put("gender", cloudUserInfo.getGender());
            dataJson.put("Walk_step_length", cloudUserInfo.getWalkStepLength());
            dataJson.put("Run_step_length", cloudUserInfo.getRunStepLength());
            dataJson.put("birthday", cloudUserInfo.getBirthday());
        } catch (JSONException e) {
            LogUtil.info(true, "ReceiveAndSaveDataService",
                    new String[] { "dataToJson Exception=" + e.getMessage() });
            // Any failure yields an empty string rather than a partly filled object.
            dataJson = null;
        }
        return dataJson != null ? dataJson.toString() : "";
    }

    /**
     * Parses user info from JSON.
     * 
     * @param uisJson
     *            as Json string
     * @return data as UserInfoData object
     */
    public static UserInfoData jsonToData(String uisJson) {
        UserInfoData data = new UserInfoData();
        try {
            JSONObject jsonObj = new JSONObject(uisJson);
            // isNull is true both for a missing key and for an explicit JSON null, so such fields
            // keep the defaults of a new UserInfoData.
            if (!jsonObj.isNull("age")) {
                data.setAge(jsonObj.getInt("age"));
            }
            if (!jsonObj.isNull("height")) {
                data.setHeight(jsonObj.getInt("height"));
            }
            if (!jsonObj.isNull("weight")) {
                data.setWeight(jsonObj.getInt("weight"));
            }
            if (!jsonObj.isNull("gender")) {
                data.setGender(jsonObj.getInt("gender"));
            }
            if (!jsonObj.isNull("Walk_step_length")) {
                data.setWalkStepLength(jsonObj.getInt("Walk_step_length"));
            }
            if (!jsonObj.isNull("Run_step_length")) {
                data.setRunStepLength(jsonObj.getInt("Run_step_length"));
            }
            if (!jsonObj.isNull("birthday")) {
                data.setBirthday(jsonObj.getInt("birthday"));
            }
        } catch (JSONException e) {
            // Invalid JSON, or a value that getInt cannot read as an int, stops parsing at that
            // key while the fields set before it are kept. For example
            // {"age":30,"weight":"x","gender":1} returns age 30, with weight and gender left at
            // their defaults.
            LogUtil.error(true, "ReceiveAndSaveDataService",
                    new String[] { "JsonToData error message:" + e.getMessage() });
        }
        return data;
    }

}
