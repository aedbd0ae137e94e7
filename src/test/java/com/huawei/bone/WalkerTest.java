package com.huawei.bone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.bone.ui.setting.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", shadows = Walker.ServiceStarts.class)
public class WalkerTest {
    @Test
    public void aNewUserWalksFromTheSplashToTheProfileAndTriesTheAppLeavingNoFirstRunScreenBehind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Walker walker = new Walker(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The splash opens the agreement after its delay; its Start opens the start screen, which
        // asks the sign-in screen for a result; using the app without signing in hands that result
        // back, and the start screen goes on to the profile of the first run.
        walker.walk("wait:1.6; click:Start; click:Use without logging in");
        assertEquals(UserInfoActivity.class, walker.current().getClass());
        assertTrue(walker.current().getIntent().getBooleanExtra("isStartupGuide", false));

        // Trying the app without a band leaves the first run behind: backing out of the main
        // screen (twice, as it asks) closes the app.
        walker.walk("type:nickname_et=Kim; click:btn_userinfo_next; click:Try it out; back; back");
        assertThrows(IllegalStateException.class, walker::current);
    }
}
