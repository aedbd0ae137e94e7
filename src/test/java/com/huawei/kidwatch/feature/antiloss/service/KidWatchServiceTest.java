/*
 * Binds to the anti-loss service and checks that a client holding its binder can end a running
 * anti-loss session, which is tracked in the static KidWatchManager flag.
 */
package com.huawei.kidwatch.feature.antiloss.service;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.huawei.kidwatch.common.entity.KidWatchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KidWatchServiceTest {

    @Test
    public void aBoundClientCanEndTheAntiloss() {
        KidWatchService service = Robolectric.buildService(KidWatchService.class).create().get();
        // The flag is set true first, so a false result after the close call comes from that call
        // and not from a default.
        KidWatchManager.setAntilossRunning(true);
        KidWatchService bound = ((KidWatchService.KidWatchServiceBinder) service.onBind(new Intent())).getService();
        bound.closeCurKidWatchAntiloss(true);
        assertFalse(KidWatchManager.isAntilossRunning());
    }
}
