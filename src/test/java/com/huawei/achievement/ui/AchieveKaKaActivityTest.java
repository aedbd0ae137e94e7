package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.huawei.achievement.AchieveIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchieveKaKaActivityTest {

    @Test
    public void opensWithNoRecordsTip() {
        AchieveKaKaActivity activity = Robolectric.buildActivity(AchieveKaKaActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(AchieveIds.kk_text_no_tip).getVisibility());
    }
}
