package com.huawei.af500.service;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BandUpdateServiceTest {

    @Test
    public void aManualCheckTellsTheScreenItHasStarted() {
        final List<Integer> states = new ArrayList<Integer>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", 0));
            }
        }, new IntentFilter("action_baseband_check_new_version_state"));
        Intent check = new Intent(RuntimeEnvironment.getApplication(), BandUpdateService.class)
                .setAction("action_baseband_check_new_version").putExtra("extra_band_version", "V1.0.0");
        Robolectric.buildService(BandUpdateService.class, check).create().startCommand(0, 1);
        assertEquals(Integer.valueOf(100), states.get(0));
    }
}
