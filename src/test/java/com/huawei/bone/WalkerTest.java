package com.huawei.bone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.achievement.ui.report.ReportActivity;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.sns.logic.SnsPrefs;
import com.huawei.bone.sns.newIdeafactory.ServicesActivity;
import com.huawei.bone.sns.ui.SNS_PersonDetailActivity;
import com.huawei.bone.sns.ui.SNS_SearchPersonActivity;
import com.huawei.bone.thirdpartyheath.QQHealthActivity;
import com.huawei.bone.thirdpartyheath.QQHealthConnectActivity;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.ui.SplashActivity;
import com.huawei.bone.ui.login.SignInTest;
import com.huawei.bone.ui.setting.AboutActivity;
import com.huawei.bone.ui.setting.AntiLostRemindDialog;
import com.huawei.bone.ui.setting.MultAlarmClockSettingActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.setting.SettingAlarmActivity;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.view.wheel.AbsWheelView;
import com.huawei.health.device.service.BandStandIn;
import com.huawei.healthcloud.HWDataRequest;
import com.huawei.healthcloud.bind.DeviceBind;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.setting.activity.UserManageActivity;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", shadows = Walker.ServiceStarts.class)
public class WalkerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserWalksFromTheSplashToTheProfileAndTriesTheAppLeavingNoFirstRunScreenBehind() throws Exception {
        Walker walker = new Walker(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The splash opens the agreement after its delay; its Start opens the start screen, which
        // asks the sign-in screen for a result; using the app without signing in hands that result
        // back, and the start screen goes on to the profile of the first run.
        walker.walk("wait:1.6; click:Start; click:Use without logging in");
        assertEquals(UserInfoActivity.class, walker.current().getClass());
        assertTrue(walker.current().getIntent().getBooleanExtra("isStartupGuide", false));

        // Trying the app without a band leaves the first run behind; past the guide over the home
        // page, a pull down asks the band link for a sync (with no band it ends at once).
        walker.walk("type:nickname_et=Kim; click:btn_userinfo_next; click:Try it out; click:main_navigation_rly");
        walker.walk("pull");
        assertTrue(ShadowLog.getLogsForTag("PhoneService").stream().anyMatch(log -> log.msg.startsWith("Begin doSyncDataInternal")));

        // Closed and opened again from the launcher, the app starts in a new process at its splash.
        walker.walk("relaunch");
        assertEquals(SplashActivity.class, walker.current().getClass());
        // Backing out of the splash closes the app.
        walker.walk("back");
        assertThrows(IllegalStateException.class, walker::current);
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void inTheEuStartLeadsOnToTheProfileThatTheStartScreenOpensAsItFinishes() throws Exception {
        Walker walker = new Walker(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        walker.walk("wait:1.6; click:Start");
        assertEquals(UserInfoActivity.class, walker.current().getClass());
    }

    @Test
    public void anExpiredSignInIsToldByTheNoticeWhoseOkStartsTheAppAgain() throws Exception {
        Host.signIn("u1", "token-u1");
        Walker walker = new Walker(new Intent(context, AboutActivity.class));
        context.sendBroadcast(new Intent(HWDataRequest.ACTION_TOKEN_INVALIDATION), "com.huawei.wearable.permission.internal");
        // The notice is the dialog that TokenExpireDialog shows as it is created.
        walker.walk("wait:0.5; click:OK; wait:1");
        assertEquals(SplashActivity.class, walker.current().getClass());
    }

    @Test
    public void theWatchsMainManagerRemovesAUserWithALongPressOnTheRow() throws Exception {
        LocalServers servers = LocalServers.start("{\"kidwatch\": {\"accounts\": {\"t1\": \"1001\"}, \"devices\": [{\"deviceCode\": \"860012345\","
                + " \"users\": [{\"huid\": \"1001\", \"type\": 1, \"nickname\": \"Mum\"}, {\"huid\": \"1002\", \"type\": 0, \"nickname\": \"Dad\"}]}]}}");
        try {
            Host.signIn("1001", "t1");
            CurrentDeviceInfo.setDeviceCode("860012345");
            CurrentDeviceInfo.setMainManager(true);
            Walker walker = new Walker(new Intent(context, UserManageActivity.class));
            walker.walk("wait:1; longclick:Dad; click:usermanage_tv_unbind; click:usermanage_tv_ok; wait:1");
            ListView users = (ListView) walker.current().findViewById(com.huawei.kidwatch.R.id.usermanage_lv_list);
            // only the invite row is left below the main manager
            assertEquals(1, users.getAdapter().getCount());
        } finally {
            servers.stop();
        }
    }

    @Test
    public void aFoundPersonsRowIsTappedRatherThanTheSearchFieldThatShowsTheSameNameAndOpensTheirDetails() throws Exception {
        LocalServers servers = LocalServers.start("{\"social\": " + server.SocialSession.SOCIAL + "}");
        try {
            SnsPrefs.saveUserId(context, "1001");
            SnsPrefs.saveToken(context, "tok-1001");
            Walker walker = new Walker(new Intent(context, SNS_SearchPersonActivity.class).putExtra("SEACH_EDIT_TEXT", "Ann"));
            walker.walk("wait:2; click:Ann");
            assertEquals(SNS_PersonDetailActivity.class, walker.current().getClass());
        } finally {
            servers.stop();
        }
    }

    @Test
    public void aServiceTheAppStartedOutlivesTheReportThatBoundItSoARunAfterwardsEarnsItsMedal() throws Exception {
        // the main screen starts AchieveService; a week report, opened as its message in the home list opens it, binds it
        Walker walker = new Walker(new Intent(context, MainActivity.class));
        walker.current().startActivity(new Intent(context, ReportActivity.class).putExtra("report_stype", "1")
                .putExtra("min_report_no", "1").putExtra("max_report_no", "1"));
        walker.walk("wait:1; back");
        // a run's end, as the sport screen tells it
        context.sendBroadcast(new Intent("com.huawei.healthcloud.action.sendSportTrackDistance")
                .putExtra("sport_track_distace", 12f), "com.huawei.wearable.permission.internal");
        walker.walk("wait:1");
        assertEquals("A10", AchieveUtils.getPreference(context, "uploadMedal"));
    }

    @Test
    public void aQqSessionThatTheQqHealthAppHandsOverBindsQqHealthTillItsDisconnect() throws Exception {
        LocalServers servers = LocalServers.start("{}");
        try {
            // signed in through the app's sign-in, past the first start, a band chosen
            SignInTest.signIn("13800000001");
            context.getSharedPreferences("device_util", Context.MODE_PRIVATE).edit().putBoolean("not_first_launch", true).apply();
            DeviceUtil.setDeviceType(context, 1);
            DeviceUtil.setCloudSwitch(context, false);
            Walker walker = new Walker(new Intent(context, MainActivity.class));
            walker.walk("qqhealth:3600; wait:2; drawer:right; click:Services; click:QQ Health; wait:1");
            assertEquals(QQHealthActivity.class, walker.current().getClass());
            walker.walk("click:Disconnect; click:Disconnect; wait:1; click:QQ Health; wait:1");
            assertEquals(QQHealthConnectActivity.class, walker.current().getClass());
        } finally {
            servers.stop();
        }
    }

    @Test
    public void aScreenOpenedForAResultByItsActionHandsItBackAsItCloses() throws Exception {
        Walker walker = new Walker(new Intent(context, ServicesActivity.class));
        walker.walk("click:MyFitnessPal; back");
        assertEquals(ServicesActivity.class, walker.current().getClass());
    }

    @Test
    public void aNamedWheelIsTurnedWhenAnotherShowsTheSameValue() throws Exception {
        Walker walker = new Walker(new Intent(context, MultAlarmClockSettingActivity.class));
        AbsWheelView hours = (AbsWheelView) walker.current().findViewById(R.id.number_picker);
        AbsWheelView minutes = (AbsWheelView) walker.current().findViewById(R.id.number_picker_unit);
        String hour = hours.getCurrentValue();
        walker.walk("choose:number_picker_unit=10");
        assertEquals("10", minutes.getCurrentValue());
        assertEquals(hour, hours.getCurrentValue());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void aB2PairedInThePhonesSettingsIsSetUpThroughItsGuideSyncsAndItsLeavingBringsTheAntiLossAlert() throws Exception {
        // Signed in, as the sign-in keeps it: the settings drawer opens.
        LocalServers servers = CloudSyncTest.start("{}");
        try {
            DeviceUtil.setCloudSwitch(context, true);
            Walker walker = new Walker(new Intent(context, SelectDeviceActivity.class).putExtra("isStartupGuide", true));
            // The phone's Bluetooth settings pair the B2 while its guide asks for it; the drawer that back closes leaves the home list to the pull.
            walker.walk("click:Band B2; band:on; band:pair; click:Next; click:Complete; click:OK; click:main_navigation_rly; drawer:left; back;"
                    + " band:steps=4480; pull; wait:3");
            // with the cloud service on, the synced day went up to the health cloud (asked again till it is there)
            int[] cloudSteps = {-1};
            Host.waitUntil(() -> {
                if (cloudSteps[0] == -1) {
                    cloudSteps[0] = -2;
                    List<SportData> up = new ArrayList<SportData>();
                    CloudProvider.getClient(context, "test").downloadBandDays(up, new ArrayList<SleepData>(),
                            (ok, text, done) -> cloudSteps[0] = up.isEmpty() ? -1 : up.get(0).steps);
                }
                return cloudSteps[0] >= 0;
            });
            assertEquals(4480, cloudSteps[0]);
            // the pull asked the band for a sync, and the day it kept was saved and shown; the band's row
            // (refreshed as the drawer comes back) tells when it was synced
            assertEquals(false, BOneDBUtil.getFirstSyncStatus(context));
            assertEquals(4480, new com.huawei.bone.db.DeviceSportDatasDao(context).query(
                    BOneDBUtil.getUserIDFromDB(context), new java.text.SimpleDateFormat("yyyyMMdd").format(Host.today())).steps);
            walker.walk("drawer:left; click:Band B2; back; click:Last synced; click:Alarm");
            assertEquals(SettingAlarmActivity.class, walker.current().getClass());
            // The band link reads the B2, and the health cloud has its address bound to the account.
            assertEquals(1, DeviceUtil.getDeviceType(context));
            String[] bound = {""};
            Host.waitUntil(() -> {
                if ("".equals(bound[0])) {
                    bound[0] = null;
                    new DeviceBind(context).getMacAddress((ok, info) -> bound[0] = ok ? info.macAddr : "");
                }
                return BandStandIn.ADDRESS.equals(bound[0]);
            });
            // With its anti-loss alert on, the band leaving brings the alert.
            walker.walk("back; click:Anti-loss alert; click:anti_lost_remind_switch; band:off; wait:4");
            assertEquals(AntiLostRemindDialog.class, walker.current().getClass());
            // Started again (signed in: the sign-in's check data saved, as the app's login saves it), the phone keeps its headset profile:
            // the band back in reach, paired again, connects.
            BOneDBUtil.saveVerify(context);
            walker.walk("relaunch; wait:2; band:on; band:pair");
            assertEquals(2, com.huawei.sdk.api.DeviceApi.getInstance(context).getConnectStatus(1));
        } finally {
            servers.stop();
        }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void theB2sLinkIsUpRightAfterItsGuideSoItsLeavingBringsTheAntiLossAlert() throws Exception {
        Host.signIn("u1", "u1.phone1");
        Walker walker = new Walker(new Intent(context, SelectDeviceActivity.class).putExtra("isStartupGuide", true));
        walker.walk("click:Band B2; band:on; band:pair; click:Next; click:Complete; click:OK; click:main_navigation_rly;"
                + " drawer:left; click:Band B2; click:Anti-loss alert; click:anti_lost_remind_switch; band:off; wait:4");
        assertEquals(AntiLostRemindDialog.class, walker.current().getClass());
    }

    @Test
    public void theAf500sUpgradeFindsTheBandInItsUpgradeModeAndHandsTheDfuLibraryTheDownloadAndTheBandsAddress() throws Exception {
        LocalServers servers = com.huawei.android.selfupdate.appupdate.UpdateBaseTest.serve(
                java.nio.file.Files.createTempDirectory("update").toFile(), "com.huawei.af500.band", "1.0.6", "bt.hex", ":00000001FF\n".getBytes());
        try {
            BandStandIn.connect();
            android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
            Walker walker = new Walker(new Intent(context, com.huawei.af500.ui.AboutActivity.class));
            walker.walk("wait:3; click:dev_item; wait:2; click:Update; wait:3; click:Next; wait:1");
            assertEquals(com.huawei.af500.dfu.DfuActivity.class, walker.current().getClass());
            Intent upload = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(com.huawei.af500.dfu.DfuService.class.getName())) {
                upload = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertEquals(BandStandIn.ADDRESS, upload.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
            assertTrue(upload.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH").endsWith("bt.hex"));
        } finally {
            servers.stop();
        }
    }

    @Test
    @Config(qualifiers = "+w480dp-h800dp")
    public void aB0TurnedOnNearThePhoneIsFoundOnceBluetoothIsAllowedOnAndIsChosenAndSyncsAlsoAfterARelaunch() throws Exception {
        // signed in (on the phone's account too), the sign-in's check data saved, as the app's login saves them
        Host.signIn("u1", "u1.phone1");
        context.getSharedPreferences("hwid_account", 0).edit().putString("userId", "u1").apply();
        BOneDBUtil.saveVerify(context);
        DeviceUtil.setCloudSwitch(context, false);
        Walker walker = new Walker(new Intent(context, SelectDeviceActivity.class).putExtra("isStartupGuide", true));
        // The guide asks Android to turn Bluetooth on; allowed, it scans and lists the band in reach.
        walker.walk("click:B0; band:on; click:Turn on; allow; wait:2; click:" + BandStandIn.ADDRESS + "; wait:3");
        // tapped, it is connected: the guide shows it paired, with the button that finishes the guide
        assertEquals(BandStandIn.ADDRESS, DeviceManager.getInstance(context).getBluetoothDevice().getAddress());
        assertEquals(android.view.View.VISIBLE, walker.current().findViewById(R.id.linear_finish_btns).getVisibility());
        walker.walk("click:Next");
        assertEquals(MainActivity.class, walker.current().getClass());
        // the band's SDK has it connected and the phone service keeps its address: a pull syncs the day, and again after a relaunch
        com.huawei.bone.db.DeviceSportDatasDao days = new com.huawei.bone.db.DeviceSportDatasDao(context);
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(Host.today());
        walker.walk("click:main_navigation_rly; band:steps=2300; pull; wait:4");
        assertEquals(2300, days.query("u1", today).steps);
        // (started again, the first start's agreement is passed as a user passes it)
        walker.walk("relaunch; wait:3; click:Start; wait:3; band:on; band:steps=1200; pull; wait:4");
        assertEquals(1200, days.query("u1", today).steps);
    }
}
