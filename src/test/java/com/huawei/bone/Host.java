package com.huawei.bone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.os.Looper;

import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.bone.broadcast.receiver.SaveB1DBReceiver;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.LoginType;
import com.huawei.bone.loginhuaweieu.ui.LoginCommonActivity;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.social.manager.MomentActionSender;
import com.huawei.bone.service.ReceiveAndSaveDataService;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.manager.SnsManager;
import com.huawei.bone.sns.http.NetUtil;
import com.huawei.bone.util.BOneUtil;
import com.huawei.btsocialshare.BtSDKSocialApi;
import com.huawei.health.device.service.BandManager;
import com.huawei.healthcloud.cardui.amap.voice.VoicePlayer;
import com.huawei.kidwatch.common.entity.CloudAccessInfo;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.sdk.api.DeviceApi;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.server.im.conn.ConnManager;
import com.huawei.user.AppUserHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * What Android does for the app and Robolectric leaves out, set up before the app comes up for the
 * start and for every test (registered in META-INF/services, so no test names it):
 * each test's app starts in a new process, without what the app kept in static fields before;
 * bindService to a service that the manifest declares creates that service on the first bind,
 * hands its own onBind binder to the connection and destroys the service when its last
 * connection unbinds (Robolectric's real bound services); and each sound that the app plays has a
 * length, so that playing, looping and stopping run; and the app runs in a task of its own, begun
 * at its launcher screen, which is all that getRunningTasks answers an app; the phone has free
 * storage; and, as the app comes up ({@link Installed}, in robolectric.properties), its package has
 * its signing certificate, the phone has Bluetooth LE and a step counter, and the phone's battery
 * is a sticky broadcast. A binder that a test
 * registers by hand through ShadowApplication.setComponentNameAndServiceForBindService still takes
 * precedence. The tests' shared steps are here too: waiting for the app's work, signing in, and
 * the screens that the app started.
 */
public class Host implements TestEnvironmentLifecyclePlugin {
    /** The length that Robolectric's media player gives each sound. */
    static final int SOUND_MILLIS = 1000;

    /** Rounds of about 20 ms that waitUntil waits at most: 30 s. */
    private static final int ROUNDS = 1500;

    @Override
    public void onSetupApplicationState() {
        forgetProcess();
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.huawei.bone", "com.huawei.bone.ui.SplashActivity");
        task.topActivity = task.baseActivity;
        task.numActivities = 1;
        new ShadowActivityManager().setTasks(Collections.singletonList(task));
        // 16 GB of storage in 4 KB blocks, half of it free
        ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20);
    }

    /**
     * What Android gives an installed app as it comes up: its package's signing certificate (the
     * debug certificate, as Android's build tools sign an app built for debugging:
     * debug-certificate.pem), the phone's Bluetooth LE and step counter, and the phone's battery,
     * whose broadcast is sticky.
     */
    @Implements(Application.class)
    public static class Installed extends ShadowApplication {
        @RealObject
        private Application app;

        @Implementation
        protected void onCreate() {
            String pem;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Host.class.getResourceAsStream("/debug-certificate.pem"), StandardCharsets.US_ASCII))) {
                pem = in.lines().filter(line -> !line.startsWith("-----")).collect(Collectors.joining());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[] {new Signature(Base64.getDecoder().decode(pem))};
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
            shadowOf(app).clearBroadcastIntents(); // Android's, not one the app sent
        }
    }

    /**
     * What a new process of the app starts without: the app's static fields that keep the user,
     * the accounts, the singletons and the band link are as their classes begin them. Called before
     * each test's app comes up, and by a test that starts the app again.
     */
    public static void forgetProcess() {
        for (Class<?> single : new Class<?>[] {PersonManager.class, SnsManager.class, MomentActionSender.class,
                DeviceApi.class, ConnManager.class, VoicePlayer.class, com.huawei.bone.sns.logic.SnsSessionManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        BOneDBUtil.setmUserID(null);
        BOneDBUtil.setmUserConfigTable(null);
        AppUserHelper.setUserId(null);
        ReflectionHelpers.setField(AccountManager.getInstance(), "accountInfo", null);
        ReflectionHelpers.setField(AccountManager.getInstance(), "loaded", false);
        com.huawei.bone.social.util.AccountManager.getInstance().clearAccount();
        SNSServerManager.getInstance().setSessionValid(false);
        ReflectionHelpers.<List<?>>getStaticField(BandManager.class, "CALLBACKS").clear();
        ReflectionHelpers.setStaticField(BandManager.class, "connectionState", 0);
        BandManager.setLink(null);
        CloudAccessInfo.setAccessToken("");
        CurrentDeviceInfo.setDeviceCode("");
        CurrentDeviceInfo.setMainManager(false);
        com.huawei.af500.ui.SettingActivity.currentSettings = null;
        LoginCommonActivity.countryList = null;
        NetUtil.setConnectListener(null);
        NetUtil.callbackSent = false;
        ReceiveAndSaveDataService.clearDataListener();
        SaveB1DBReceiver.clearCallback();
        BtSDKSocialApi.setBtSocialApi(null);
        HwSelfUpdateUtility.setApplicationInfo(null);
        ReflectionHelpers.setStaticField(com.huawei.kidwatch.common.entity.BindUserServiceProvider.class, "service", null);
        ReflectionHelpers.setStaticField(com.huawei.bone.ui.setting.AntiLostRemindDialog.class, "sInstanceActive", false);
    }

    /** Runs the main looper until done holds, checking about every 20 ms, for at most 30 s. */
    public static void waitUntil(BooleanSupplier done) {
        waitUntil(Duration.ZERO, done);
    }

    /**
     * As waitUntil, and each round the app's clock moves on by tick, for work that waits on
     * time (a delay, a throttle).
     */
    public static void waitUntil(Duration tick, BooleanSupplier done) {
        boolean held = done.getAsBoolean();
        for (int round = 0; round < ROUNDS && !held; round++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(tick);
            held = done.getAsBoolean();
        }
        assertTrue("not so within 30 s", held);
    }

    /**
     * The day now, as the app reads it for the rest of a short test: in the last minute of a day
     * this waits for the next one to begin.
     */
    public static Date today() {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MINUTE, 1);
        if (next.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            next.set(Calendar.HOUR_OF_DAY, 0);
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 1);
            try {
                Thread.sleep(Math.max(0, next.getTimeInMillis() - now.getTimeInMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return new Date();
    }

    /** Signs the user in with a Huawei account and its cloud token, in the app's own tables. */
    public static void signIn(String userId, String token) {
        signIn(userId, token, LoginType.Huawei);
    }

    /** Signs the user in through that login type with its cloud token, in the app's own tables. */
    public static void signIn(String userId, String token, LoginType type) {
        Application app = RuntimeEnvironment.getApplication();
        BOneDBUtil.resetUserIDFromDB(app, userId);
        BOneDBUtil.setmUserID(null);
        BOneDBUtil.setmUserConfigTable(null);
        UserConfigTable row = new UserConfigTable();
        row.userId = userId;
        row.loggedIn = true;
        row.loginType = type.ordinal();
        row.accessToken = BOneUtil.encrypt(app, token);
        row.serviceToken = token;
        assertTrue(new UserConfigDao(app).insert(row) > 0);
    }

    /** The messaging module's account: this user, with a service token, as the phone's sign-in hands it over. */
    public static void signInSns(long userId) {
        AccountInfo account = new AccountInfo();
        account.userId = userId;
        account.serviceToken = "st";
        AccountManager.getInstance().saveAccount(account);
    }

    /** The next screen of the given class started from the context; null when none was. */
    public static Intent next(Context context, Class<?> type) {
        return next(context, type.getName());
    }

    /** The next screen started from the context whose class, or action for an implicit intent, is wanted; null when none was. */
    public static Intent next(Context context, String wanted) {
        Intent next;
        do {
            next = context instanceof Activity ? shadowOf((Activity) context).getNextStartedActivity()
                    : shadowOf((Application) context).getNextStartedActivity();
        } while (next != null && !wanted.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName()));
        return next;
    }

    /** The next screen of the given class started for a result, once the activity has started it. */
    public static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                found[0] = next.intent.getComponent().getClassName().equals(type.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
