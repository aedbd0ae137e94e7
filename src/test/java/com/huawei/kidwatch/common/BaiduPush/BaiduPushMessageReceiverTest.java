/*
 * Feeds hand-built push intents straight into BaiduPushMessageReceiver.onReceive and checks its
 * effects on preferences and on started services, through the shadow application. A bind result
 * with error_msg 0 stores the channel id as the push token and starts MessageCenterService with
 * that token. A message whose pushType has no handler starts nothing.
 */
package com.huawei.kidwatch.common.BaiduPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.messagecenter.service.MessageCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BaiduPushMessageReceiverTest {

    @Test
    public void aBoundChannelIsRegisteredAndHandedToTheMessageCenter() {
        Application app = RuntimeEnvironment.getApplication();
        // error_msg is put as the int 0 alongside the channel id and user id.
        Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
                .putExtra("error_msg", 0).putExtra("channel_id", "chan-1").putExtra("user_id", "u");
        new BaiduPushMessageReceiver().onReceive(app, bind);
        assertEquals("chan-1", PreferenceUtil.getString(app, "push_access_token", ""));
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(MessageCenterService.class.getName(), started.getComponent().getClassName());
        assertEquals("chan-1", started.getStringExtra("token"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aMessageOfAPushTypeWithoutHandlerIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", "{\"pushType\":\"3\"}");
        new BaiduPushMessageReceiver().onReceive(app, message);
        // getNextStartedService gives null when no service start was recorded.
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }
}
