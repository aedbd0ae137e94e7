package com.huawei.bone.social.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void friendListUpdateIsHandedToTheSocialReceiver() {
        new FriendChangeReceiver().onReceive(app, new Intent("com.huawei.android.sns.action.FRIENDLIST_UPDATE"));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(116, sent.get(0).getIntExtra("bundle_task", 0));

        new FriendChangeReceiver().onReceive(app, new Intent("other"));
        assertEquals(1, Shadows.shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void heartTaskResetsTheCount() {
        app.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("heart_count", 3)
                .commit();
        new SocialReceiver().onReceive(app, new Intent().putExtra("bundle_task", 111));
        assertEquals(0, app.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("heart_count", -1));
    }
}
