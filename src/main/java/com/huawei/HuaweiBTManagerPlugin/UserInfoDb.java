package com.huawei.HuaweiBTManagerPlugin;

import android.os.AsyncTask;

import com.huawei.datadevicedata.callback.DataCallback;

import java.nio.charset.Charset;

/**
 * Hands a message the watch sent (its path, a command) to a data callback, as UTF-8 bytes, off
 * the main thread. One task serves one message, as AsyncTask runs once.
 */
public class UserInfoDb extends AsyncTask<String, Void, Void> {

    private final DataCallback callback;

    public UserInfoDb(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... commands) {
        for (String command : commands) {
            if (command != null && callback != null) {
                byte[] bytes = command.getBytes(Charset.forName("UTF-8"));
                callback.onDataReceived(bytes.length, bytes);
            }
        }
        return null;
    }
}
