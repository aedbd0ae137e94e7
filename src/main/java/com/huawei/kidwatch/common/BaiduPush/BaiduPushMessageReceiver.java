/*
 * Receives Baidu push service callbacks and routes push payloads to handler classes chosen by
 * their pushType. A successful bind registers the channel id as the push token and then starts the
 * message-center service with it. Pass-through messages and tag-operation results go to
 * dispatchPushMessage. It returns early outside China, parses the text into a PushBeanBase with
 * the shared Gson, looks up a handler class name in a static map, then reflectively creates that
 * class and calls its IPushBase method with the context and the raw message. Notification click
 * and arrival callbacks only log and read their custom content.
 */
package com.huawei.kidwatch.common.BaiduPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.common.log.Logger;
import com.huawei.common.util.NetworkUtils;
import com.huawei.kidwatch.common.commonreceiver.IPushBase;
import com.huawei.kidwatch.common.commonreceiver.PushRegistrar;
import com.huawei.kidwatch.common.entity.model.pushbean.PushBeanBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。 onBind用来处理绑定结果；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是解绑结果的回调
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {


    /**
     * Maps a pushType value to the fully qualified name of the class that handles it; types "0"
     * and "1" share one handler and "2" goes to the message-center receiver. A type with no entry
     * here is logged and dropped in dispatchPushMessage.
     */
    private static HashMap<String, String> pushHandlerMap = new HashMap<String, String>();
    /**
     * One Gson instance serves every dispatch; Gson holds no per-call state, so it is reused
     * across callbacks instead of being built per message.
     */
    private static  Gson  gson=new Gson();
    static {
        pushHandlerMap.put("","com.huawei.kidwatch.push.KonePush");
        pushHandlerMap.put("0", "com.huawei.kidwatch.push.KonePush");
        pushHandlerMap.put("1", "com.huawei.kidwatch.push.KonePush");
        pushHandlerMap.put("2", "com.huawei.messagecenter.service.MessagePushReceiver");
    }


    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {

        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId});
        // Only errorCode 0 counts as a bound channel; any other code is just logged and no token
        // is registered. Registration runs first, then the service receives the same channelId as
        // its token extra.
        if (errorCode == 0) {
            Logger.info(true, "BaiduPushMessageReceiver", new String[]{" === BaiduPushMessageReceiver === 绑定成功"});
            PushRegistrar registrar = new PushRegistrar();
            registrar.registerPushToken(context, channelId, "1");
            // 启动 消息中心服务
            startMessageCenterService(context, channelId);
        }
    }

    /**
     * 启动消息中心服务
     */
    private void startMessageCenterService(Context context, String token) {
        // Builds an explicit intent by class name and pins it to this app's package, so only the
        // service inside this app is started; the token travels as the "token" extra.
        Intent intent = new Intent();
        intent.putExtra("token", token);
        intent.setClassName(context, "com.huawei.messagecenter.service.MessageCenterService");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Logger.debug("BaiduPushMessageReceiver", new String[]{responseString});

        // Unbinding only logs; no token is unregistered and no service is stopped here.
        if (errorCode == 0) {
            Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", "解绑成功"});
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", responseString});
        // The formatted result text, not a server payload, goes through the same region check and
        // JSON parse as pushed messages.
        dispatchPushMessage(context, responseString);

    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", responseString});
        dispatchPushMessage(context, responseString);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", responseString});
        dispatchPushMessage(context, responseString);

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        // Quotes are added only to the logged copy; the unquoted message is what gets dispatched.
        String messageString = "\"" + message + "\"";
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", messageString});
        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        dispatchPushMessage(context, message);

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", notifyString});

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", notifyString});

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes one raw push text to its handler. Example: when the parsed bean.pushType equals the
     * key "2", the message-center receiver class is loaded, instantiated with its no-argument
     * constructor and called with (context, PushMessage).
     */
    private void dispatchPushMessage(Context context, String PushMessage) {

        // A null context skips the region check, so the message is still dispatched and that null
        // context is passed on to the handler.
        if (context != null) {
            if (!NetworkUtils.isInChina(context)) {
                Logger.info(true, "BaiduPushMessageReceiver", new String[]{"not in china ,return"});
                return;
            }
        }
        Logger.info(true, "BaiduPushMessageReceiver", new String[]{"onPushMsg receive a new message" + PushMessage});
        PushBeanBase bean = null;

        // Malformed JSON leaves bean null, so the message is dropped after a log line; Gson also
        // returns null for a null or empty string, which ends the same way.
        try {
            bean = gson.fromJson(PushMessage, PushBeanBase.class);
        } catch (JsonSyntaxException e) {
            Logger.info(true, "BaiduPushMessageReceiver", new String[]{"BaiduPushMessageReceiver", "UnsupportedEncodingException ERROR!!!" + e.getMessage()});
        }

        if (bean != null) {
            try {
                Logger.info(true, "BaiduPushMessageReceiver", new String[]{"bean.pushType:", bean.pushType + ""});

                // 按pushType反射创建处理类，并调用IPushBase的接口方法
                String handlerName = pushHandlerMap.get(bean.pushType);
                // A missing pushType, or one without an entry in pushHandlerMap, gives null here;
                // the message is logged as unhandled and dropped.
                if (handlerName == null) {
                    Logger.error(true, "BaiduPushMessageReceiver", new String[]{"no handler for pushType:", bean.pushType + ""});
                    return;
                }
                Class<?> kClass = Class.forName(handlerName);
                // The method name comes from IPushBase's public methods, and the handler must
                // expose a public method of that name taking (Context, String). getMethods()
                // returns methods in no set order, so index 0 names a fixed method only while
                // IPushBase has a single one.
                Method kidPushMethod = kClass.getMethod(IPushBase.class.getMethods()[0].getName(), new Class[]{Context.class, String.class});
                // A new handler instance is created for every message through its public
                // no-argument constructor; a missing or inaccessible one ends in the
                // InstantiationException or IllegalAccessException branch.
                Object kObj = kClass.newInstance();
                kidPushMethod.invoke(kObj, context, PushMessage);
            } catch (ClassNotFoundException e) {
                Logger.error(true, "BaiduPushMessageReceiver", new String[]{"processData error catch ClassNotFoundException" + e.getMessage()});
            } catch (NoSuchMethodException e) {
                Logger.error(true, "BaiduPushMessageReceiver", new String[]{"processData error catch NoSuchMethodException" + e.getMessage()});
            } catch (IllegalAccessException e) {
                Logger.error(true, "BaiduPushMessageReceiver", new String[]{"processData error catch IllegalAccessException" + e.getMessage()});
            } catch (InvocationTargetException e) {
                // An exception thrown inside the handler arrives wrapped here, and only the
                // wrapper's message is logged.
                Logger.error(true, "BaiduPushMessageReceiver", new String[]{"processData error catch InvocationTargetException" + e.getMessage()});
            } catch (InstantiationException e) {
                Logger.error(true, "BaiduPushMessageReceiver", new String[]{"processData error catch InstantiationException" + e.getMessage()});
            }


        }
    }

}
