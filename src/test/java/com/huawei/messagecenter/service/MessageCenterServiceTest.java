package com.huawei.messagecenter.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.messagecenter.logic.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterServiceTest {

    @Test
    public void keepsThePushTokenItIsStartedWith() {
        ServiceController<MessageCenterService> controller = Robolectric.buildService(MessageCenterService.class,
                new Intent().putExtra("token", "abc123")).create().startCommand(0, 1);
        MessageCenterService service = controller.get();
        assertEquals("abc123", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getPushToken());
        LocalBinder binder = (LocalBinder) service.onBind(new Intent());
        assertEquals(service, binder.getService());
        controller.destroy();
    }
}
