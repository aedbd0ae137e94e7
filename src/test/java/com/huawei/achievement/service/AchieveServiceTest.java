package com.huawei.achievement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AchieveServiceTest {

    @Test
    public void keepsSavedDataAndTellsObserversInTheirOwnForm() {
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        AchieveService.LocalBinder binder = (AchieveService.LocalBinder) service.onBind(new Intent());
        assertEquals(service, binder.getService());
        assertNull(service.requestData(5, new HashMap<String, String>()));
        AchieveInfo info = new AchieveInfo();
        info.setResourceType(5);
        info.setMedals("A5,B7");
        service.saveData(info);
        AchieveInfo kept = (AchieveInfo) service.requestData(5, new HashMap<String, String>());
        assertEquals(2, kept.getMedalCount());

        final int[] seen = new int[1];
        AchieveDataListener listener = new AchieveDataListener() {
            @Override
            public void onResult(int code, AchieveResponse response) {
                seen[0] = code;
            }
        };
        service.registerObserver(listener);
        AchieveManager.getInstance(service).notifyObservers(AchieveDataListener.CODE_OK, new AchieveResponse(0));
        ShadowLooper.idleMainLooper();
        assertEquals(200, seen[0]);
        service.unregisterObserver(listener);
        AchieveManager.getInstance(service).notifyObservers(AchieveDataListener.CODE_FAILED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(200, seen[0]);
    }
}
