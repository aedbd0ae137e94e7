package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.achievement.AchieveArrays;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.service.AchieveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AchieveMedalActivityTest {

    @Test
    public void showsTheMedalsKeptAndTheDetailOfTheOneTapped() {
        Application app = RuntimeEnvironment.getApplication();
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        AchieveInfo info = new AchieveInfo();
        info.setResourceType(5);
        info.setMedals("A5");
        service.saveData(info);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AchieveService.class),
                service.onBind(new Intent()));
        AchieveMedalActivity activity = Robolectric.buildActivity(AchieveMedalActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(true, activity.adapter.isObtained(0));
        assertEquals(false, activity.adapter.isObtained(1));
        GridView grid = (GridView) activity.findViewById(AchieveIds.medal_gridview);
        grid.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(AchieveIds.madel_detail).getVisibility());
        String[] names = activity.getResources().getStringArray(AchieveArrays.achieve_medal);
        assertEquals(names[0], ((TextView) activity.findViewById(AchieveIds.medal_share_text)).getText().toString());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(AchieveIds.madel_detail).getVisibility());
    }
}
