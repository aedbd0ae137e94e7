/*
 * Calls the social broadcast receivers directly with chosen intents and checks what they
 * broadcast, store or log, reading the results through Robolectric's shadows of the application.
 */
package com.huawei.bone.social.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void friendListUpdateIsHandedToTheSocialReceiver() {
        // The FRIENDLIST_UPDATE action is turned into one broadcast that carries task 116.
        new FriendChangeReceiver().onReceive(app, new Intent("com.huawei.android.sns.action.FRIENDLIST_UPDATE"));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(116, sent.get(0).getIntExtra("bundle_task", 0));

        // Any other action is ignored, so the broadcast count stays at 1.
        new FriendChangeReceiver().onReceive(app, new Intent("other"));
        assertEquals(1, Shadows.shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void heartTaskResetsTheCount() {
        // commit() writes synchronously, so the receiver sees 3 when it runs.
        app.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("heart_count", 3)
                .commit();
        new SocialReceiver().onReceive(app, new Intent().putExtra("bundle_task", 111));
        // The default of -1 tells a removed key apart from a reset one, so the task must actually
        // write 0.
        assertEquals(0, app.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("heart_count", -1));
    }

    @Test
    public void hwidFriendListUpdateReachesTheReceiverWhichOnlyNotesIt() {
        Intent update = new Intent("com.huawei.android.sns.action.FRIENDLIST_UPDATE");
        boolean declared = false;
        // Checks the manifest registration: at least one receiver for this action is a
        // HwidFriendChangeReceiver.
        for (android.content.BroadcastReceiver r : Shadows.shadowOf(app).getReceiversForIntent(update)) {
            declared |= r instanceof HwidFriendChangeReceiver;
        }
        assertTrue(declared);

        new HwidFriendChangeReceiver().onReceive(app, update);
        new HwidFriendChangeReceiver().onReceive(app, new Intent("other"));
        // Neither call broadcasts anything. The update is only logged, once, and the other action
        // logs no matching line.
        assertEquals(0, Shadows.shadowOf(app).getBroadcastIntents().size());
        int noted = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HwidFriendChangeReceiver")) {
            noted += item.msg.contains("Send broadcast to FriendChangeReceiver") ? 1 : 0;
        }
        assertEquals(1, noted);
    }
}
