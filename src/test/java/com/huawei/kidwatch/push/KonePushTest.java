/*
 * Feeds watch push payloads to the push receiver as a RECEIVE intent. It then checks the local
 * broadcasts they raise, the new-notification flag, and the rows the notification history screen
 * shows. A local-broadcast listener records the call log refresh and anti-loss alarm actions in
 * order, so assertions can tell which pushes raised which broadcast. The test runs under the
 * zh-rCN resource qualifier.
 */
package com.huawei.kidwatch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import android.widget.Adapter;
import android.widget.ListView;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.commonreceiver.HuaWeiWearPushReceiver;
import com.huawei.kidwatch.common.data.NotificationRecord;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.menu.activity.NotificationHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's pushes, as the push service hands them to the app, land in the notification history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class KonePushTest {

    /**
     * The Robolectric application is the context for the receiver, the preferences and the
     * broadcast manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Encodes the JSON as UTF-8 bytes in the msg_data extra and calls onReceive directly on this
     * thread.
     */
    private void push(String json) throws Exception {
        new HuaWeiWearPushReceiver().onReceive(app, new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg_data", json.getBytes("UTF-8")));
    }

    @Test
    public void theWatchsPushesAreKeptAndShownAndANewCallRefreshesTheCallLog() throws Exception {
        PreferenceUtil.putString(app, "huawei_huid", "u1");
        final List<String> heard = new ArrayList<String>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("com.huawei.kidwatch.menu.calllog.refresh");
        filter.addAction("start.antiloss.alarm");
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);

        // Of these three pushes, of type 3, 2 and 1, exactly one raises the call log refresh and
        // none raises the alarm, as the heard list shows after the looper runs.
        push("{\"pushType\":\"1\",\"type\":3,\"deviceCode\":\"860012345\",\"data\":{\"balance\":\"12.50\"}}");
        push("{\"pushType\":\"1\",\"type\":2,\"deviceCode\":\"860012345\"}");
        push("{\"pushType\":\"1\",\"type\":1,\"title\":\"Home\",\"content\":\"Lily is home\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("[com.huawei.kidwatch.menu.calllog.refresh]", heard.toString());
        assertTrue(PreferenceUtil.getBoolean(app, "has_new_notification"));

        NotificationHistoryActivity history = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Adapter rows = ((ListView) history.findViewById(R.id.menu_lv_notification_history)).getAdapter();
        // The three pushes become three records under one header, giving 4 rows; row 0 is skipped
        // and rows 1 to 3 are read as records.
        assertEquals(4, rows.getCount());
        List<String> texts = new ArrayList<String>();
        for (int i = 1; i < 4; i++) {
            texts.add(((NotificationRecord) rows.getItem(i)).content);
        }
        // The balance push is stored with text built from its data field, while the titled push
        // keeps its content as sent.
        assertTrue(texts.toString(), texts.contains("Phone balance: 12.50"));
        assertTrue(texts.contains("Lily is home"));

        // A type 4 push raises the anti-loss alarm, which is heard second, after the earlier
        // refresh.
        push("{\"pushType\":\"1\",\"type\":4,\"deviceCode\":\"860012345\",\"title\":\"Lily is out of reach\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("start.antiloss.alarm", heard.get(1));
    }
}
