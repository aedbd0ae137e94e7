package com.huawei.achievement.service;

import com.huawei.achievement.model.AchieveResponse;

/**
 * Told of achievement data received from the server. The code is 200 when the request succeeded
 * (the response then holds the data and the server's result code) and -1 when it failed (the
 * response may be null). The data arrives through onResponse; a listener overrides whichever of
 * the four forms it uses, since each form hands on to the next.
 */
public interface AchieveDataListener {

    int CODE_OK = 200;

    int CODE_FAILED = -1;

    default void onResponse(int code, AchieveResponse response) {
        onDataReceived(code, response);
    }

    default void onDataReceived(int code, AchieveResponse response) {
        onDataChanged(code, response);
    }

    default void onDataChanged(int code, AchieveResponse response) {
        onResult(code, response);
    }

    default void onResult(int code, AchieveResponse response) {
    }
}
