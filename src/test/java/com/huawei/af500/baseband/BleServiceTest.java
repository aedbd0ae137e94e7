/*
 * Checks that the band service's binder hands back the service itself, and that sending a
 * bootloader command reports failure while no band is connected.
 */
package com.huawei.af500.baseband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fenda.hwbracelet.protocol.BraceletMessage;
import com.fenda.hwbracelet.protocol.CommandType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    @Test
    public void bindsToItselfAndSendsNothingWithoutAConnection() {
        BleService service = Robolectric.buildService(BleService.class).create().get();
        assertEquals(service, ((BleBinder) service.onBind(new Intent())).getService());
        // sendMessage returns false rather than throwing when there is no connection.
        assertFalse(service.sendMessage(new BraceletMessage(CommandType.ENTER_BOOTLOAD)));
    }
}
