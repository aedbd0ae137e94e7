/*
 * Contract for producing a share bitmap, delivered through a callback.
 */
package com.huawei.healthcloud.cardui.base;

import com.huawei.healthcloud.cardui.callback.HealthDataCallback;

public interface IGetShareBitmap {
    void getShareBitmap(HealthDataCallback healthDataCallback);
}
