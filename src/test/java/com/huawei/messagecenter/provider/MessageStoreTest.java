/*
 * Exercises the message store singleton: per-user inserts and queries, expiry filtering, marking
 * as read, clearing, and the observer events that changes send. It also resets the sync state when
 * the language changes. Each test releases the instance at the end, so the next test gets a fresh
 * store.
 */
package com.huawei.messagecenter.provider;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.huawei.messagecenter.logic.PreferenceStore;
import com.huawei.messagecenter.provider.data.MessageChangeEvent;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.service.MessageObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    private static MessageObject message(String huid, String expire) {
        MessageObject m = new MessageObject();
        m.setHuid(huid);
        m.setMsgTitle("t");
        m.setExpireTime(expire);
        return m;
    }

    @Test
    public void keepsTheUsersLiveMessagesAndTellsObservers() {
        MessageStore store = MessageStore.getInstance(RuntimeEnvironment.getApplication());
        final List<MessageChangeEvent> events = new ArrayList<MessageChangeEvent>();
        store.registerObserver(new MessageObserver() {
            @Override
            public void onMessageChanged(MessageChangeEvent event) {
                events.add(event);
            }
        });
        // u1 gets one message that expires far ahead and one already expired, and u2 gets one with
        // no expiry, all in yyyy/MM/dd HH:mm:ss form.
        int id = store.insert(message("u1", "2999/01/01 00:00:00"));
        store.insert(message("u1", "2000/01/01 00:00:00"));
        store.insert(message("u2", null));
        List<MessageObject> mine = store.queryMessages("u1", "1");
        // Only the live u1 message comes back, so expired messages are filtered out.
        assertEquals(1, mine.size());
        assertEquals(0, mine.get(0).getReadFlag());
        store.markMessageRead(id);
        assertEquals(1, store.queryMessages("u1", "1").get(0).getReadFlag());
        // Three inserts and one read mark give 4 events; this is checked before clearAll, so the
        // events from clearing are not counted.
        assertEquals(4, events.size());
        store.clearAll();
        // After clearAll even u2's message, which had no expiry, is gone.
        assertEquals(0, store.queryMessages("u2", "1").size());
        MessageStore.releaseInstance();
    }

    @Test
    public void aLanguageChangeForgetsTheLastSyncSoTheMessagesAreFetchedAgain() {
        MessageStore store = MessageStore.getInstance(RuntimeEnvironment.getApplication());
        SharedPreferences preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .getSharedPreferences();
        // Seeds a last sync time and an old country, so the language change has something to
        // reset.
        preferences.edit().putLong("messagecenter_last_sync", 5000L).putString("messagecenter_country", "en").commit();
        store.insert(message("u1", null));
        store.onLanguageChanged("fr");
        // After the switch to fr the stored messages are gone, the last sync is 0 and fr is
        // recorded as the country.
        assertEquals(0, store.queryMessages("u1", "1").size());
        assertEquals(0L, preferences.getLong("messagecenter_last_sync", 0));
        assertEquals("fr", preferences.getString("messagecenter_country", "default"));
        MessageStore.releaseInstance();
    }
}
