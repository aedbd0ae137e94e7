/*
 * Receives push-service callbacks. A message passes the DateUtil.isInChina check, is decoded as
 * UTF-8 JSON into a PushBeanBase, and is dispatched by its pushType. Dispatch looks up a class
 * name in the static table, then creates and invokes that handler by reflection. Both onToken
 * overloads report the token and start the message center service with it. The Gson instance and
 * the handler table are static and shared by all instances.
 */
package com.huawei.kidwatch.common.commonreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.entity.model.pushbean.PushBeanBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Wear接收PUSH消息、token和push状态
 */
public class HuaWeiWearPushReceiver extends PushReceiver {
    private static Gson gson = new Gson();
    /**
     * Maps a pushType to a handler class name. Each handler class needs a public no-argument
     * constructor and a public processPushMsg(Context, String); otherwise the reflective call
     * fails and is only logged. The types "", "0" and "1" share one handler.
     */
    private static HashMap<String, String> pushHandlers = new HashMap<String, String>();

    static {
        pushHandlers.put("", "com.huawei.kidwatch.push.KonePush");
        pushHandlers.put("0", "com.huawei.kidwatch.push.KonePush");
        pushHandlers.put("1", "com.huawei.kidwatch.push.KonePush");
        pushHandlers.put("2", "com.huawei.messagecenter.service.MessagePushReceiver");
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String extMessage) {
        // A null context skips the region check rather than blocking the message.
        if (context != null && !DateUtil.isInChina(context)) {
            LogUtil.info(true, "HuaWeiWearPushReceiver", "not in china ,return");
            return;
        }

        String pushMessage = "";
        PushBeanBase pushBeanBase = null;
        try {
            pushMessage = new String(msg, "UTF-8");
            LogUtil.info(true, "HuaWeiWearPushReceiver", "onPushMsg receive a new message" + pushMessage);
            // A decoding error or JSON syntax error leaves pushBeanBase null, and the message is
            // dropped below.
            pushBeanBase = gson.fromJson(pushMessage, PushBeanBase.class);
        } catch (UnsupportedEncodingException e) {
            LogUtil.info(true, "HuaWeiWearPushReceiver", "UnsupportedEncodingException ERROR!!!" + e.getMessage());
        } catch (JsonSyntaxException e) {
            LogUtil.error(true, "HuaWeiWearPushReceiver", "onPushMsg JsonSyntaxException ERROR!!!" + e.getMessage());
        }
        if (pushBeanBase == null) {
            return;
        }
        try {
            LogUtil.info(true, "HuaWeiWearPushReceiver", "bean.pushType:", pushBeanBase.pushType + "");
            String handlerClassName = pushHandlers.get(pushBeanBase.pushType);
            // A pushType missing from the table, including null, has no handler, so the message is
            // dropped.
            if (handlerClassName == null) {
                LogUtil.error(true, "HuaWeiWearPushReceiver", "processData no handler for pushType:" + pushBeanBase.pushType);
                return;
            }
            // 通过反射调用对应push类型的处理类
            Class<?> pushHandlerClass = Class.forName(handlerClassName);
            Class<?>[] parmas = new Class<?>[]{Context.class, String.class};
            // The method name comes from IPushBase, whose only method is processPushMsg. A handler
            // needn't implement the interface; it only has to match that name and the parameter
            // types.
            Method method = pushHandlerClass.getMethod(IPushBase.class.getMethods()[0].getName(), parmas);
            // Creates a new handler instance for each message and passes it the full JSON text,
            // not the parsed bean. Exceptions the handler throws arrive wrapped in
            // InvocationTargetException and are logged.
            method.invoke(pushHandlerClass.newInstance(), context, pushMessage);
        } catch (ClassNotFoundException e) {
            LogUtil.error(true, "HuaWeiWearPushReceiver", "processData error catch ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtil.error(true, "HuaWeiWearPushReceiver", "processData error catch NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(true, "HuaWeiWearPushReceiver", "processData error catch IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(true, "HuaWeiWearPushReceiver", "processData error catch InvocationTargetException" + e.getMessage());
        } catch (InstantiationException e) {
            LogUtil.error(true, "HuaWeiWearPushReceiver", "processData error catch InstantiationException" + e.getMessage());
        }
    }

    @Override
    public void onToken(Context context, String token) {
        LogUtil.debug("HuaWeiWearPushReceiver", "===onToken===" + "获取token和belongId成功");
        // Both onToken overloads do the same work; the Bundle is ignored.
        TokenReporter mTokenReporter = new TokenReporter();
        mTokenReporter.reportToken(context, token);
        startMessageCenterService(context, token);
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        LogUtil.info(true, "HuaWeiWearPushReceiver", "========onToken");
        LogUtil.info(true, "HuaWeiWearPushReceiver", "================get token success");
        TokenReporter mTokenReporter = new TokenReporter();
        mTokenReporter.reportToken(context, token);
        startMessageCenterService(context, token);
    }

    private void startMessageCenterService(Context context, String token) {
        Intent intent = new Intent();
        intent.putExtra("token", token);
        // Targets the service by explicit class name within this app's own package.
        intent.setClassName(context, "com.huawei.messagecenter.service.MessageCenterService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtil.info(true, "HuaWeiWearPushReceiver", "===pushstate:" + pushState);
    }
}
