/*
 * Checks that opening the issue start activity with a message id marks that message as read in the
 * store and closes the activity at once.
 */
package com.huawei.messagecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.provider.data.MessageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IssueStartActivityTest {

    @Test
    public void marksTheMessageReadAndCloses() {
        MessageStore store = MessageStore.getInstance(RuntimeEnvironment.getApplication());
        MessageObject message = new MessageObject();
        message.setHuid("u1");
        int id = store.insert(message);
        // The detail URI is a single space, and the activity is still expected to mark the message
        // and finish.
        Intent intent = new Intent().putExtra("Id", id).putExtra("detailUri", " ");
        IssueStartActivity activity = Robolectric.buildActivity(IssueStartActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(1, store.queryMessages("u1", "0").get(0).getReadFlag());
        // Releasing the singleton gives later tests a fresh store.
        MessageStore.releaseInstance();
    }
}
