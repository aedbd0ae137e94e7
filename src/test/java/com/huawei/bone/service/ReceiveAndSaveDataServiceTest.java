/*
 * Robolectric test of the save-data path. A broadcast carrying an operation code, a user id and a
 * list of band days starts ReceiveAndSaveDataService. The service stores the days in the band-side
 * table and calls the listener set on its class. The listener is set statically before the service
 * is built. isSyncInProgress must still be true inside the callback, and the test then waits for
 * it to turn false.
 */
package com.huawei.bone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.huawei.bone.Host;
import com.huawei.bone.broadcast.receiver.DataReceiveListener;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.wearable.api.device.data.SportDetailData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReceiveAndSaveDataServiceTest {

    @Test
    public void theSaveBroadcastStartsTheServiceWhichStoresTheDaysAndTellsTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent("com.huawei.bone.plugin.action.savedata");
        broadcast.setPackage(context.getPackageName());
        broadcast.putExtra("OPERATION_CODE", 1);
        broadcast.putExtra("user_id", "band-user");
        SportDetailData day = new SportDetailData();
        day.setDate("20260102");
        day.setSteps(new int[] {100, 250});
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(day);
        broadcast.putExtra("data_list", list);
        context.sendBroadcast(broadcast);
        // Idling the main looper delivers the broadcast, so the started service is queued before
        // it is read.
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReceiveAndSaveDataService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("OPERATION_CODE", -1));

        final CountDownLatch saved = new CountDownLatch(1);
        ReceiveAndSaveDataService.setDataListener(new DataReceiveListener() {
            @Override
            public void onDataSaved() {
                // An assert failing here throws before countDown, so the await below times out and
                // fails the test.
                assertTrue(ReceiveAndSaveDataService.isSyncInProgress());
                saved.countDown();
            }
        });
        org.robolectric.Robolectric.buildService(ReceiveAndSaveDataService.class, started)
                .create().startCommand(0, 1);
        // Waits up to five seconds for the listener.
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        Host.waitUntil(() -> !ReceiveAndSaveDataService.isSyncInProgress());
        // The two step values, 100 and 250, must be stored summed as 350.
        assertEquals(350, new DeviceSportDatasDao(context).query("band-user", "20260102").steps);
    }
}
