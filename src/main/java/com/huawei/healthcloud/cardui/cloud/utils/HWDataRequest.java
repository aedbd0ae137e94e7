package com.huawei.healthcloud.cardui.cloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.healthcloud.cardui.cloud.callback.IHTTPOperationResult;

import java.util.Map;

/**
 * Runs the health cloud's service calls one at a time on a background thread, through NSPClient;
 * the listener hears the reply body, or the error code and exception.
 */
public class HWDataRequest {
    private static final int TIME_OUT = 30;

    private final Context mContext;
    private Handler mHandler;
    private NSPClient mClient;

    public HWDataRequest(Context context) {
        mContext = context.getApplicationContext();
    }

    public void init() {
        HandlerThread thread = new HandlerThread("HWDataRequest");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mClient = new NSPClient(mContext);
    }

    public void call(final String service, final Map<String, Object> params, final IHTTPOperationResult listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.operationResult(mClient.call(service, params, TIME_OUT, TIME_OUT));
                } catch (NSPException e) {
                    listener.exception(e.getCode(), e);
                }
            }
        });
    }
}
