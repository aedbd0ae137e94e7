/*
 * Checks two things about the NetUtil receiver. The manifest must register exactly one NetUtil for
 * the connectivity action. Two broadcasts in a row must call the listener set through
 * setConnectListener only once in total. An AtomicInteger's incrementAndGet serves as the listener
 * and keeps the count.
 */
package com.huawei.bone.sns.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The manifest's NetUtil receiver tells the registered listener, once only, that the network is up
 * when a connectivity broadcast arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    @Test
    public void connectivityBroadcastTellsTheListenerOnce() {
        Context app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Lists the receivers Robolectric registered for this intent; filtering by type keeps the
        // count independent of any other receiver of the same action.
        List<android.content.BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(broadcast);
        assertEquals(1, receivers.stream().filter(r -> r instanceof NetUtil).count());

        AtomicInteger told = new AtomicInteger();
        NetUtil.setConnectListener(told::incrementAndGet);
        // sendBroadcast only queues delivery, so each send is followed by idling the main looper
        // to run onReceive before the next step.
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        // A count of 1 after two deliveries shows the listener is called for the first broadcast
        // and not again for the second.
        assertEquals(1, told.get());
    }
}
