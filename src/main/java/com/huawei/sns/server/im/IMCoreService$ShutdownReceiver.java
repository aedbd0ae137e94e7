package com.huawei.sns.server.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.sns.util.log.LogUtil;

/**
 * 手机关机广播接收器.<br>
 * 用来监听手机关机的系统广播事件,并做出处理.<br>
 */
public class IMCoreService$ShutdownReceiver extends BroadcastReceiver
{
    final IMCoreService service;
    /**
     * Keeps the service to call back into when the device shuts down.
     */
    public IMCoreService$ShutdownReceiver(IMCoreService imcoreservice) 
    {
        super();
        service = imcoreservice;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.log("receive shutdown broadcast", false);
        // Unregisters itself first, because releaseResources leaves this receiver registered.
        service.unregisterShutdownReceiver();
        service.shutdownService2();
    }    
}
