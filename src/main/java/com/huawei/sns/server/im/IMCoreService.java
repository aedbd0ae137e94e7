/*
 * Android service that keeps the IM login in step with app, screen and device state. onCreate
 * stores the application context and runs initServices, which prepares AppContext, the login
 * manager, the message registries and three receivers. onStartCommand parses the intent action as
 * an integer and dispatches it to login, logout, a push-token update, app-status handling or
 * shutdown. When the app goes to the background, a wakeup alarm is set that later sends action
 * 4097 back to this service, which logs out. Every login() call and shutdownService cancel that
 * alarm.
 */
package com.huawei.sns.server.im;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.chat.send.MessageSender;
import com.huawei.sns.logic.message.handler.MessageHandlerRegistry;
import com.huawei.sns.logic.message.receiver.MessageReceiverRegistry;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;

import org.jivesoftware.smack.SmackConfiguration;

/**
 * IM服务的服务实现类.
 */
public class IMCoreService extends Service
{
    
    /**
     * Null until onCreate assigns the application context. getAlarmManager, getDelayLogoutIntent,
     * screen receiver registration and the login calls all read it.
     */
    private Context context = null;
    
    /** 
     * 屏幕当前状态字段
     */
    Screen_State screenState = Screen_State.Screen_InitState;
    
    /**
     * Non-null only while the receiver is registered. registerShutdownReceiver checks it to avoid
     * registering twice, and unregisterShutdownReceiver clears it.
     */
    private ShutdownReceiver shutdownReceiver = null;
    private ScreenReceiver screenReceiver = null;
    /**
     * Built once and then reused, so setDelayLogout and cancelDelayLogout act on the same alarm.
     */
    private PendingIntent delayLogoutIntent;

    /**
     * 销毁时调用的注销方法.
     * 
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        releaseResources();
        // When ShutdownReceiver has already unregistered itself, the field is null by now and this
        // call only logs.
        unregisterShutdownReceiver();
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        LogUtil.log("onBind()", false);
        return new IMCoreBinder(this);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        int nReturn = START_STICKY;
        
        // The system restarts a sticky service with a null intent. That case, and an intent with
        // no action, return START_STICKY without calling the superclass.
        if (null == intent || null == intent.getAction())
        {
            LogUtil.log("onStartCommand(), but intent or intent.action is null.", false);
            return nReturn;
        }
        
        String strAction = intent.getAction();
        int nAction = 0;
        try
        {
            // For example, "4097" becomes 4097. A non-numeric action such as "login" throws here,
            // gets logged, and returns START_STICKY with nothing done.
            nAction = Integer.parseInt(strAction);
        }
        catch (NumberFormatException e)
        {
            LogUtil.log("onStartCommand() but intent.action is not expected integer:" + strAction, false);
            return nReturn;
        }
        
        LogUtil.log("onStartCommand() intent.action:" + nAction, false);
        
        // Values that match no case fall through to the superclass call. The delayed-logout alarm
        // built in getDelayLogoutIntent also arrives here as 4097.
        switch (nAction)
        {
            case 4096:
            case 4099:
                login();
                break;
            case 4097:
                logout();
                break;
            case 4102:
                handleAppStatusChanged(intent);
                break;
            case 4100:
                
                // A token that StringUtil.isEmpty rejects is dropped, so the login manager only
                // receives non-empty tokens.
                String recvToken = intent.getStringExtra("PushToken");
                if (!StringUtil.isEmpty(recvToken))
                {
                    com.huawei.sns.server.im.login.LoginManager.getInstance(context).updatePushToken(recvToken);
                }
                break;
            case 4104:
                shutdownService();
                break;
            default:
                
                break;
        }
        
        // This is reached for any parsed action, matched or not, so the return value comes from
        // the superclass rather than the START_STICKY set above.
        nReturn = super.onStartCommand(intent, flags, startId);
        return nReturn;
    }
    
    private void initServices()
    {
        AppContext.getInstance().setContext(context);
        AppContext.getInstance().init(context);
        // The returned instance is discarded. The call only makes sure the login manager exists
        // for this context before any receiver or start command reaches it.
        com.huawei.sns.server.im.login.LoginManager.getInstance(context);
        
        registerShutdownReceiver();
        registerScreenReceiver();
        registerMessageReceiver();
        
        MessageReceiverRegistry.init();
        MessageHandlerRegistry.init();
        MessageSender.getInstance().listen(context);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must be assigned before initServices, which passes it on to everything it sets up.
        context = getApplicationContext();
        LogUtil.log("onCreate()", false);
        initServices();
    }

    public void releaseResources()
    {
        // Does not remove the shutdown receiver; ShutdownReceiver unregisters itself before
        // calling shutdownService.
        logout();
        unregisterScreenReceiver();
        unregisterMessageReceiver();
    }

    final void shutdownService()
    {
        LogUtil.log("shutdownService()", false);
        // Cancelled first because a pending alarm would later deliver action 4097 through
        // PendingIntent.getService and start the service again after it stops.
        cancelDelayLogout();
        releaseResources();
        try
        {
            // Any exception from stopSelf is logged and swallowed, so shutdownService never throws
            // to its caller.
            stopSelf();
        }
        catch (Exception exception)
        {
            LogUtil.logException("shutdownService stopSelf exception!!", exception, false);
        }
    }

    /**
     * 注册手机关机时的广播接收器.<br>
     */
    private void registerShutdownReceiver()
    {
        if (shutdownReceiver != null)
        {
            LogUtil.log("registerShutDownReceiver(), but already exist!", false);
            return;
        }
        
        LogUtil.log("registerShutDownReceiver()", false);
        
        shutdownReceiver = new ShutdownReceiver(this);
        
        IntentFilter filter = new IntentFilter(Intent.ACTION_SHUTDOWN);
        // Registered on the service itself rather than on the application context, so
        // unregistering must also go through the service.
        registerReceiver(shutdownReceiver, filter);
    }

    /**
     * 解除注册手机关机时的广播接收器.<br>
     */
    final void unregisterShutdownReceiver()
    {
        LogUtil.log("unRegisterShutDownReceiver", false);
        
        // 注销关机广播接收器
        if (shutdownReceiver != null)
        {
            unregisterReceiver(shutdownReceiver);
            // Clearing the field makes later calls no-ops, for example onDestroy after
            // ShutdownReceiver has already removed itself.
            shutdownReceiver = null;
        }
    }

    private void login()
    {
        // Cancelled first so that an alarm set while in the background can't log the user out
        // right after this login.
        cancelDelayLogout();
        com.huawei.sns.server.im.login.LoginManager.getInstance(context).login();
    }
    
    private void logout()
    {
        com.huawei.sns.server.im.login.LoginManager.getInstance(context).logout();
    }
    
    private void handleAppStatusChanged(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Without the activity_to_active extra there is nothing to decide. Values other than 0 and
        // 1 are ignored as well.
        if (null == bundle || !bundle.containsKey("activity_to_active"))
        {
            return;
        }
        
        int nAppStatus = bundle.getInt("activity_to_active"); 
        if (0 == nAppStatus)
        {
            LogUtil.log("notifyAppStatusChanged:ACTIVITY_STATUS_RESUMED", false);
            
            // On resume, login happens only if ImSessionTracker still reports a foreground
            // activity; otherwise nothing is done.
            if (ImSessionTracker.getInstance().hasForegroundActivity())
            {
                login();
            }
        }
        else if (1 == nAppStatus)
        {
            LogUtil.log("notifyAppStatusChanged :: ACTIVITY_STATUS_STOPPED", false);
            // Screen-off is checked before foreground activity, so with the screen off the
            // 150-second delay applies even while an activity is in front.
            if (Screen_State.Screen_Off == screenState)
            {
                LogUtil.log("notifyAppStatusChanged :: has foreground activity,but screen is off", false);
                setDelayLogout(150);
            }
            else if (ImSessionTracker.getInstance().hasForegroundActivity())
            {
                LogUtil.log("notifyAppStatusChanged :: has other foreground activity", false);
            }
            else
            {
                // With the screen on and no foreground activity left, the delay in seconds comes
                // from SmackConfiguration.
                setDelayLogout(SmackConfiguration.getOnlineBackgroundTime());
            }
        }
    }
    
    private AlarmManager alarmManager;

    private AlarmManager getAlarmManager()
    {
        if (alarmManager == null)
        {
            alarmManager = ((AlarmManager)context.getSystemService("alarm"));
        }
        return alarmManager;
    }
    
    private PendingIntent getDelayLogoutIntent()
    {
        if (delayLogoutIntent == null)
        {
            // The action "4097" and the explicit class send the alarm back into the logout case of
            // onStartCommand.
            Intent logoutIntent = new Intent(String.valueOf(4097));
            logoutIntent.setClass(context, IMCoreService.class);
            delayLogoutIntent = PendingIntent.getService(context, 0, logoutIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        return delayLogoutIntent;
    }

    /**
     * 设置延时注销.
     * @param nSeconds 延时秒数
     */
    private void setDelayLogout(int nSeconds)
    {
        // 用账户作为依据，在已登录的情况下设置延时注销
        if (AccountManager.getInstance().isLoggedIn(context))
        {
            // An alarm is scheduled only when AccountManager reports a logged-in account.
            // Otherwise no alarm is set, and any earlier alarm is left as it is.
            PendingIntent intentToSet = getDelayLogoutIntent();
            AlarmManager alarmManagerToSet = getAlarmManager();;
            
            alarmManagerToSet.cancel(intentToSet); // 取消旧的，确保唯一性
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device when the alarm is due. For nSeconds 150 the trigger is now plus 150000 ms.
            // The product is computed as an int, so nSeconds must stay under 2147484.
            alarmManagerToSet.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nSeconds * 1000, intentToSet);
            LogUtil.log("setDelayLogout() seconds:" + nSeconds, false);
        }
    }
    
    private void cancelDelayLogout()
    {
        // Cancels whether or not the user is logged in. AlarmManager.cancel with no matching alarm
        // does nothing.
        PendingIntent intentToSet = getDelayLogoutIntent();
        AlarmManager alarmManagerToSet = getAlarmManager();
        alarmManagerToSet.cancel(intentToSet);
        LogUtil.log("cancelDelayLogout()", false);
    }
    
    private void registerScreenReceiver()
    {
        // Unlike the shutdown receiver, registration has no guard here, so it must run only once;
        // initServices calls it once from onCreate.
        screenReceiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        // SCREEN_ON and SCREEN_OFF are delivered only to receivers registered at runtime. The
        // maximum priority puts this receiver first wherever ordering applies.
        intentFilter.setPriority(Integer.MAX_VALUE);
        
        // Registered on the application context, and unregisterScreenReceiver must use that same
        // context to remove it.
        context.registerReceiver(screenReceiver, intentFilter);
    }
    
    private void unregisterScreenReceiver()
    {
        if (screenReceiver != null)
        {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }
    
    private void registerMessageReceiver()
    {
        IntentFilter filter = new IntentFilter("msg_active_action");
        // LocalBroadcastManager delivers only broadcasts sent within this process. messageReceiver
        // is created along with the service instance, so it is already set by the time onCreate
        // gets here.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }
    
    private void unregisterMessageReceiver()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }
    
    /**
     * 消息接收广播的处理器 <br>
     */
    private BroadcastReceiver messageReceiver = new MessageActiveReceiver(this);

    /**
     * 手机关机广播接收器.<br>
     * 用来监听手机关机的系统广播事件,并做出处理.<br>
     */
    public static class ShutdownReceiver extends BroadcastReceiver
    {
        final IMCoreService service;
        public ShutdownReceiver(IMCoreService imcoreservice) 
        {
            super();
            service = imcoreservice;
        }
    
        @Override
        public void onReceive(Context context, Intent intent)
        {
            LogUtil.log("receive shutdown broadcast", false);
            // Unregistering first means the later unregisterShutdownReceiver call from onDestroy
            // finds the field null and does nothing.
            service.unregisterShutdownReceiver();
            service.shutdownService();
        }    
    }
}
