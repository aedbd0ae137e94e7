/*
 * Stand-in for the phone's step counter SDK (com.huawei.motion.step.PhoneStepManager): the phone
 * itself is the device, always in reach; it counts no steps of its own here.
 */

package com.huawei.motion.step;

import android.content.Context;

import com.huawei.wearable.api.device.manager.HealthManager;

public class PhoneStepManager extends HealthManager {

    private static PhoneStepManager instance;

    public static synchronized PhoneStepManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneStepManager();
        }
        return instance;
    }

    @Override
    protected boolean isInReach() {
        return true;
    }

    @Override
    public synchronized void release() {
        super.release();
        synchronized (PhoneStepManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
