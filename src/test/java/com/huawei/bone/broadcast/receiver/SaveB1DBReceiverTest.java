/*
 * Sends the save broadcast with one day of sport detail and one night of sleep detail for a user.
 * It checks that the receiver calls the listener registered through its static setter, and that
 * the day's totals land in the sport table and the night's in the sleep table. The step total is
 * traced from the arrays below; the other expected values are pinned as the receiver produces
 * them.
 */
package com.huawei.bone.broadcast.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.wearable.api.device.data.SleepDetailData;
import com.huawei.wearable.api.device.data.SportDetailData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaveB1DBReceiverTest {

    /**
     * A one-element array lets the anonymous listener set a flag the test method reads, since a
     * captured local variable would have to be effectively final.
     */
    private final boolean[] saved = new boolean[1];

    @Test
    public void theBandsDaysAreSavedWhenTheBroadcastArrives() {
        Context context = RuntimeEnvironment.getApplication();
        // The callback is set statically before the broadcast, so the receiver can call it once
        // the rows are written.
        SaveB1DBReceiver.setCallback(new DataReceiveListener() {
            @Override
            public void onDataSaved() {
                saved[0] = true;
            }
        });

        SportDetailData day = new SportDetailData();
        day.setDate("20260101");
        // 100 + 0 + 200 = 300, which is asserted below both as steps and as totalSteps.
        day.setSteps(new int[] {100, 0, 200});
        day.setCalories(new int[] {40});
        day.setStepLengths(new int[] {70});
        SleepDetailData night = new SleepDetailData();
        night.setDate("20260101");
        night.setStates(new int[] {5, 20, 60});
        // Both detail kinds travel in one list under "data_list", and the receiver sorts them by
        // type.
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(day);
        list.add(night);

        Intent intent = new Intent("com.huawei.bone.plugin.action.saveB1data");
        intent.setPackage(context.getPackageName());
        intent.putExtra("user_id", "band-user");
        intent.putExtra("data_list", list);
        context.sendBroadcast(intent);
        // Delivery is queued on the main looper, and idling it runs the receiver before the
        // assertions.
        ShadowLooper.idleMainLooper();

        // Checking the flag first shows the receiver finished its save before the tables are read.
        assertTrue(saved[0]);
        SportData total = new DeviceSportDatasDao(context).query("band-user", "20260101");
        assertNotNull(total);
        assertEquals(300, total.steps);
        assertEquals(12, total.calorie);
        assertEquals(210, total.distance);
        assertEquals(300, total.totalSteps);
        // two ten-minute slots with steps: the day page's active time
        assertEquals(20, total.totalTime);
        SleepData night1 = new HealthRecordDao(context).query("band-user", "20260101");
        assertNotNull(night1);
        // One 200 s slot of each level: 3 minutes each.
        assertEquals(3, night1.lightSleep);
        assertEquals(3, night1.awakeSleep);
        // 200 s / 60 truncates to 3 minutes per slot in integer division.
        assertEquals(6, night1.totalSleep);
    }
}
