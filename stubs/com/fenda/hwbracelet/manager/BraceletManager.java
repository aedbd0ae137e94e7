/*
 * Stand-in for the AF500 bracelet's manager (com.fenda.hwbracelet.manager.BraceletManager): the
 * bracelet is a device; none is in reach here, so each connect ends disconnected.
 */

package com.fenda.hwbracelet.manager;

import android.content.Context;

import com.huawei.wearable.api.device.manager.HealthManager;

public class BraceletManager extends HealthManager {

    private static BraceletManager instance;

    public static synchronized BraceletManager getInstance(Context context) {
        if (instance == null) {
            instance = new BraceletManager();
        }
        return instance;
    }

    @Override
    public synchronized void release() {
        super.release();
        synchronized (BraceletManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
