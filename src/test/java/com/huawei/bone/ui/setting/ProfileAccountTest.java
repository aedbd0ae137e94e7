/*
 * Runs the profile screens through sign-in, a head-picture upload and a two-phone round trip of
 * profile choices. The last two tests start LocalServers and stop them in finally, turn the cloud
 * switch on, and poll with Host.waitUntil, because the cloud calls finish off the test's thread.
 * Results from login, picker and cropper screens are handed back to the profile by hand. The last
 * test signs in on one phone and makes its choices, then clears local preferences and stored goals
 * before signing in again, so anything that still shows must have come back from the account.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.account.AccountHelper;
import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetDb;
import com.huawei.bone.sns.privacy.PrivacySettingActivity;
import com.huawei.bone.sns.manager.SnsManager;
import com.huawei.bone.provider.ICloudOperationResult;
import com.huawei.bone.ui.StartupActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.DateUtil;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.bone.ui.login.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import server.LocalServers;

/**
 * The account behind the profile page: signing in from it, its head picture going up, and its
 * choices and marks coming back on the account's second phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAccountTest {
    /**
     * One Robolectric application serves every step of a test, so the preferences and database
     * read at the end are the ones the screens wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "de-rDE")
    public void anEuUserSigningInFromTheProfileBecomesTheAppsUser() throws Exception {
        Host.signIn("u1", "token-u1");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View notSignedIn = profile.findViewById(R.id.userinfo_eu_not_login_content);
        // Under the de-rDE configuration the profile still shows its not-signed-in entry after
        // this sign-in.
        assertEquals(View.VISIBLE, notSignedIn.getVisibility());
        notSignedIn.performClick();

        // Tapping the entry starts LoginActivity for a result; that record's intent builds the
        // login screen, and the same record hands its result back to the profile.
        ShadowActivity.IntentForResult forLogin = Host.nextForResult(profile, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        SignInTest.signInWithHuawei(login, "15550007777");
        SignInTest.giveResult(profile, forLogin, login);

        // After the result, the account id is the one the database treats as current, with the
        // phone number as its user name and a login state recorded.
        String account = AccountHelper.getUserId(app);
        assertEquals(account, BOneDBUtil.getUserIDFromDB(app));
        assertEquals("15550007777", BOneDBUtil.getUserConfigTable(app, account).userName);
        assertTrue(BOneDBUtil.getLoginState(app));
        assertEquals(account, BOneDBUtil.getUserInfoTable(app, account).userId);
    }

    @Test
    public void aNewHeadPictureGoesUpWithTheProfileOfTheSignedInAccount() throws Exception {
        LocalServers servers = LocalServers.start("{}");
        try {
            // The startup screen returned by the sign-in is what leads to the profile screen built
            // below.
            StartupActivity startup = SignInTest.signIn("15550008888");
            DeviceUtil.setCloudSwitch(app, true);
            UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                    Host.next(startup, UserInfoActivity.class)).setup().get();
            profile.findViewById(R.id.head_img).performClick();
            // The head picture starts a picker for a result; the test plays the picker by writing
            // an 8×8 PNG to the cache and returning its file Uri.
            ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
            File picture = new File(app.getCacheDir(), "gallery.png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
            shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // The profile then starts a crop whose output Uri is in the "output" extra; the test
            // writes a JPEG at that path as the cropper would and returns RESULT_OK with no data.
            ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
            Uri cropped = crop.intent.getParcelableExtra("output");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
            shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
            ((EditText) profile.findViewById(R.id.nickname_et)).setText("Dee");
            // Next saves the profile with the nickname and the new picture.
            profile.findViewById(R.id.btn_userinfo_next).performClick();

            // The profile's user info is asked again, after each answer, until it has the picture.
            final AtomicReference<String> head = new AtomicReference<String>("");
            // The flag keeps one fetch in flight: either answer clears it so the next poll asks
            // again, and a failure only leads to another try.
            final AtomicBoolean asking = new AtomicBoolean();
            Host.waitUntil(() -> {
                if (!asking.getAndSet(true)) {
                    SnsManager.getInstance(app).fetchUserInfo(app, "-1", null, new ICloudOperationResult<Bundle>() {
                        @Override
                        public void onSuccess(Bundle result) {
                            head.set(result.getString("userInfo"));
                            asking.set(false);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            asking.set(false);
                        }
                    });
                }
                // The wait ends once the user info returned holds a /social/files/ path.
                return head.get().contains("/social/files/");
            });
        } finally {
            servers.stop();
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theChoicesAndMarksOfOnePhoneAreKeptOnTheAccountsSecondPhone() throws Exception {
        LocalServers servers = LocalServers.start("{}");
        try {
            StartupActivity startup = SignInTest.signIn("15550005555");
            DeviceUtil.setCloudSwitch(app, true);
            ListView privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get()
                    .findViewById(R.id.privacy_setting_listview);
            privacy.getChildAt(1).performClick(); // Sync your profile to Cloud: off
            Host.waitUntil(() -> !DeviceUtil.isCloudServiceUserInfoOn(app));
            UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                    Host.next(startup, UserInfoActivity.class)).setup().get();
            // The analytics box is tapped on the first phone; the second phone must then show it
            // unchecked.
            profile.findViewById(R.id.chb_google_analytics).performClick();
            ((EditText) profile.findViewById(R.id.nickname_et)).setText("Dee");
            profile.findViewById(R.id.btn_userinfo_next).performClick();
            // The goal is saved only once the profile's save is no longer busy.
            Host.waitUntil(() -> !profile.isUserFragmentBusy());
            SetGoalActivity goal = Robolectric.buildActivity(SetGoalActivity.class).setup().get();
            // The severe level is the goal the second phone must later show as 15000.
            goal.findViewById(R.id.set_goal_img_severe).performClick();
            goal.findViewById(R.id.imgbtn_save_sure).performClick();
            // The cloud's calls go one by one: the goal's mark is stored after the profile's.
            Host.waitUntil(() -> DeviceUtil.hasSetGoal(app));
            // Saving the profile has marked this account as an old user.
            assertTrue(DeviceUtil.isOldUser(app));

            // The account's second phone, with none of the first phone's settings.
            Host.forgetProcess();
            // Clearing the device_util preferences and the stored goals removes the first phone's
            // marks and goal, so the values checked below must come from the account.
            app.getSharedPreferences("device_util", 0).edit().clear().commit();
            new SportTargetDb(app).deleteAll();
            BOneDBUtil.setCloudUserInfoIsNotifyOpen(app, true);
            // The same number signs in again through a newly built login screen.
            SignInTest.signInWithHuawei(Robolectric.buildActivity(LoginActivity.class).setup().get(), "15550005555");
            UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            // The analytics choice, the profile's cloud sync and the cloud user-info service must
            // all come back off, as set on the first phone.
            assertFalse(((CheckBox) again.findViewById(R.id.chb_google_analytics)).isChecked());
            assertFalse(BOneDBUtil.isCloudUserInfoSyncOpen(app));
            assertFalse(DeviceUtil.isCloudServiceUserInfoOn(app));
            // Its profile and goal saves send no new-user or goal mark again.
            assertTrue(DeviceUtil.isOldUser(app));
            assertTrue(DeviceUtil.hasSetGoal(app));
            // The goal chosen on the first phone shows on its Goal page.
            TextView steps = Robolectric.buildActivity(SetGoalActivity.class).setup().get().findViewById(R.id.goal_cal_steps);
            assertEquals(DateUtil.formatNumber(15000), steps.getText().toString());
        } finally {
            servers.stop();
        }
    }
}
