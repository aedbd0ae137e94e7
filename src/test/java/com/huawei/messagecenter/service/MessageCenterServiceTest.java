/*
 * Checks the message center service in two ways. Started with a token extra, it saves the push
 * token to PreferenceStore, and its binder returns the same service. Bound through the
 * application, its binder gives access to the message list held in MessageStore.
 */
package com.huawei.messagecenter.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.messagecenter.logic.PreferenceStore;
import com.huawei.messagecenter.provider.MessageStore;
import com.huawei.messagecenter.provider.data.MessageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterServiceTest {

    @Test
    public void keepsThePushTokenItIsStartedWith() {
        // startCommand gets flags 0 and start id 1, and the token comes from the intent the
        // service was built with.
        ServiceController<MessageCenterService> controller = Robolectric.buildService(MessageCenterService.class,
                new Intent().putExtra("token", "abc123")).create().startCommand(0, 1);
        MessageCenterService service = controller.get();
        assertEquals("abc123", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getPushToken());
        LocalBinder binder = (LocalBinder) service.onBind(new Intent());
        assertEquals(service, binder.getService());
        // Destroying the controller ends the service before the next test.
        controller.destroy();
    }

    @Test
    public void theMessageListComesThroughTheBoundServicesBinder() {
        Application app = RuntimeEnvironment.getApplication();
        MessageObject message = new MessageObject();
        message.setMsgTitle("Welcome");
        // The message is inserted before binding, so the bound service's list already holds it.
        MessageStore.getInstance(app).insert(message);
        final List<IBinder> binders = new ArrayList<IBinder>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                binders.add(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        app.bindService(new Intent(app, MessageCenterService.class), connection, Context.BIND_AUTO_CREATE);
        // Robolectric delivers onServiceConnected on the main looper, so idling it fills the
        // binders list before it is read.
        ShadowLooper.idleMainLooper();
        List<MessageObject> list = ((LocalBinder) binders.get(0)).getService().getMessageList();
        assertEquals("Welcome", list.get(0).getMsgTitle());
        // Unbinding and idling again delivers the disconnect before the test ends.
        app.unbindService(connection);
        ShadowLooper.idleMainLooper();
    }
}
