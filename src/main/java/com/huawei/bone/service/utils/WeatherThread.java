package com.huawei.bone.service.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.common.util.DeviceUtil;

/**
 * The weather push's turn with the band: the service hears message 4 with arg1 1 and the band's
 * version in obj, with which it queries the band's device info, or arg1 0 while no band version is
 * known, which stops it; nothing once stopped. Where the band's weather itself comes from the code
 * does not say, so no weather is fetched here.
 */
public class WeatherThread extends Thread {

    private final Context context;

    private final Handler handler;

    private volatile boolean stopped;

    public WeatherThread(Context context, Handler handler) {
        super("WeatherThread");
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        String version = DeviceUtil.getBandVersion(context);
        if (!stopped && handler != null) {
            Message msg = handler.obtainMessage(4);
            msg.arg1 = TextUtils.isEmpty(version) ? 0 : 1;
            msg.obj = version;
            // handed on by the handler's own thread, after the service has cleared its pending message 4
            handler.post(() -> handler.sendMessage(msg));
        }
    }

    public void stopThread() {
        stopped = true;
        interrupt();
    }
}
