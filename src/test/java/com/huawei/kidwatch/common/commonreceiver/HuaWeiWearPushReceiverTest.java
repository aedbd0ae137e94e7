/*
 * Calls HuaWeiWearPushReceiver.onReceive directly with push intents. A registration intent's token
 * extra is saved under push_access_token, and a receive intent whose msg_data bytes are plain text
 * starts no service.
 */
package com.huawei.kidwatch.common.commonreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiWearPushReceiverTest {

    @Test
    public void keepsTheTokenThePushServiceGives() {
        Application app = RuntimeEnvironment.getApplication();
        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("token", "tok-9");
        new HuaWeiWearPushReceiver().onReceive(app, token);
        assertEquals("tok-9", PreferenceUtil.getString(app, "push_access_token", ""));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aPushOfPlainTextIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The payload is the UTF-8 bytes of the word hello, not JSON.
        Intent push = new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg_data", "hello".getBytes("UTF-8"));
        new HuaWeiWearPushReceiver().onReceive(app, push);
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }
}
