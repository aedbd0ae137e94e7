package com.huawei.bone.service.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Fetches the weather for the band. No weather source is set up, so it only tells the service
 * it is done (message 4 with arg1 0, which stops it), unless stopped first.
 */
public class WeatherThread extends Thread {

    private final Handler handler;

    private volatile boolean stopped;

    public WeatherThread(Context context, Handler handler) {
        super("WeatherThread");
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!stopped && handler != null) {
            Message msg = handler.obtainMessage(4);
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }
    }

    public void stopThread() {
        stopped = true;
        interrupt();
    }
}
