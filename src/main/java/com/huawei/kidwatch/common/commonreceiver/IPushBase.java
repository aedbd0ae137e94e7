/*
 * Single-method contract for push handlers; its method name drives the reflective dispatch.
 */
package com.huawei.kidwatch.common.commonreceiver;

import android.content.Context;

public interface IPushBase {
    /**
     * 处理push消息
     */
    public void processPushMsg(Context context, String pushMsg);
}
