/*
 * Runs the home screen against a local message center server seeded with one message and delivers
 * a second message by push. It then checks that the embedded message list shows both, that a
 * notification is posted for each, that the pushed message is marked read through the issue start
 * screen, and that the other is deleted by long press. Since the list order is not fixed, the
 * pushed message's position is found at run time and the other one is at 1 - pushed. findList
 * locates the list view by a depth-first walk of the view tree.
 */
package com.huawei.messagecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.Host;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.view.MessageCenterListView;
import com.huawei.kidwatch.common.commonreceiver.HuaWeiWearPushReceiver;
import com.huawei.messagecenter.provider.data.MessageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServers;

/**
 * The message center on the home page: the messages fetched from the message center server
 * (stubs/server) and those pushed stand in the list; one is read, one deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MessageCenterListTest {

    @Test
    public void fetchedAndPushedMessagesAreListedReadAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServers servers = LocalServers.start("{\"messagecenter\":{\"messages\":[{\"msgTitle\":\"Welcome\","
                + "\"msgContext\":\"Pair your band\",\"detailUri\":\"messagecenter://bindDevice\"}]}}");
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            // Drains every activity the home screen started by itself, so the next started
            // activity read later is the one opened by the list click.
            while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
                // the screens the main screen opens by itself
            }
            // A pushType of 2 carries a message as JSON inside a string, which is why it is
            // escaped twice.
            new HuaWeiWearPushReceiver().onReceive(app, new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data",
                    "{\"pushType\":\"2\",\"pushContent\":\"{\\\"msgTitle\\\":\\\"Week report\\\",\\\"msgContext\\\":\\\"12000 steps\\\"}\"}"
                            .getBytes("UTF-8")));
            final MessageCenterListView list = findList(home.findViewById(android.R.id.content));
            // Fetched and pushed messages arrive asynchronously, so the test waits until both are
            // listed.
            Host.waitUntil(() -> list.getAdapter().getCount() == 2);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // One notification per listed message gives 2.
            assertEquals(2, Shadows.shadowOf(notifications).size());

            // The pushed message is at 0 if it comes first and at 1 otherwise, and the fetched one
            // is at 1 - pushed.
            int pushed = ((MessageObject) list.getAdapter().getItem(0)).getMsgTitle().equals("Week report") ? 0 : 1;
            list.performItemClick(null, pushed, 0);
            Intent read = Shadows.shadowOf(home).getNextStartedActivity();
            // The issue start activity built from the click's intent is what marks the message
            // read, and it finishes at once.
            assertTrue(Robolectric.buildActivity(IssueStartActivity.class, read).setup().get().isFinishing());
            Host.waitUntil(() -> ((MessageObject) list.getAdapter().getItem(pushed)).getReadFlag() == 1);

            // Long-pressing the fetched message deletes it, which leaves only the pushed one.
            list.getOnItemLongClickListener().onItemLongClick(list, null, 1 - pushed, 0);
            Host.waitUntil(() -> list.getAdapter().getCount() == 1);
            assertEquals("Week report", ((MessageObject) list.getAdapter().getItem(0)).getMsgTitle());
        } finally {
            servers.stop();
        }
    }

    /**
     * Returns the first MessageCenterListView found depth-first under the view, or null when the
     * tree has none.
     */
    private static MessageCenterListView findList(android.view.View view) {
        if (view instanceof MessageCenterListView) {
            return (MessageCenterListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MessageCenterListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
