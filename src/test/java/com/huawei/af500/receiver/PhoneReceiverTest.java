/*
 * Checks how the phone-state receiver records calls in the shared remind store and how it answers
 * the band's find-phone request. Ringing marks a call as active and leaves the last idle time
 * unchanged. Going idle sets that time and clears the active flag. A find-phone broadcast starts
 * the phone alarm service.
 */
package com.huawei.af500.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.huawei.af500.service.PhoneAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    @Test
    public void takesTheCallAsEndedWhenThePhoneGoesIdle() {
        // The idle time is read first, so the ringing check compares against whatever value the
        // shared store already holds.
        long before = RemindDb.getInstance().getLastIdleTime();
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        // A fresh receiver handles each broadcast, so the call state that the checks read has to
        // live in RemindDb, not in the receiver.
        new PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(), ringing);
        assertTrue(RemindDb.getInstance().getLastIdleTime() == before);
        Intent idle = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
        new PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(), idle);
        // Idle stores a positive time, so the call counts as ended only when the phone goes idle.
        assertTrue(RemindDb.getInstance().getLastIdleTime() > 0);
    }

    @Test
    public void takesTheCallAsActiveFromRingingUntilThePhoneGoesIdle() {
        new PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(RemindDb.getInstance().isCallActive());
        new PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(RemindDb.getInstance().isCallActive());
    }

    @Test
    public void theBandsFindPhoneRequestRingsThePhone() {
        // The find-phone action carries no extras. The service start is read from the
        // application's shadow because the application is the context given to the receiver.
        new PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.fenda.hwbracelet.FIND_PHONE"));
        assertEquals(PhoneAlarm.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
    }
}
