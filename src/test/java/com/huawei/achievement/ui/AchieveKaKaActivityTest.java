package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.model.AchieveListResult;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.bone.Host;
import com.huawei.kidwatch.common.lib.config.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import server.LocalServers;
import server.LocalServersTest;

@RunWith(RobolectricTestRunner.class)
public class AchieveKaKaActivityTest {

    @Test
    public void opensWithNoRecordsTip() {
        AchieveKaKaActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(AchieveIds.kk_text_no_tip).getVisibility());
    }

    /** A page that came with no record list still shows the no-records tip. */
    @Test
    public void aPageWithNoRecordListShowsTheNoRecordsTip() {
        AchieveKaKaActivity activity = open();
        AchieveListResult page = new AchieveListResult();
        page.setList(null);
        activity.achieveList = page;
        activity.refreshData();
        assertEquals(View.VISIBLE, activity.findViewById(AchieveIds.kk_text_no_tip).getVisibility());
    }

    /** With the setting server.test, the lottery is the test server's page: the help server on this machine. */
    @Test
    public void lotteryOpensTheTestServersPage() throws Exception {
        LocalServers servers = LocalServers.start("{\"help\":{\"pages\":{\"web/html/kakalottery.html\":\"Draw\"}}}");
        System.setProperty(ServerConfig.TEST_SETTING, "true");
        try {
            AchieveKaKaActivity activity = open();
            activity.findViewById(AchieveIds.kk_menu_choujiang).performClick();
            Intent lottery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("Draw", LocalServersTest.get(lottery.getStringExtra("url")));
        } finally {
            System.clearProperty(ServerConfig.TEST_SETTING);
            servers.stop();
        }
    }

    /**
     * The screen, once the server has answered its two requests (the points and the newer records,
     * on background threads), so that no answer reaches a later test's main looper.
     */
    private static AchieveKaKaActivity open() {
        List<AchieveResponse> answers = new ArrayList<AchieveResponse>();
        AchieveManager.getInstance(RuntimeEnvironment.getApplication()).registerObserver(new AchieveDataListener() {
            @Override
            public void onResult(int code, AchieveResponse response) {
                answers.add(response);
            }
        });
        AchieveKaKaActivity activity = Robolectric.buildActivity(AchieveKaKaActivity.class).setup().get();
        Host.waitUntil(() -> answers.size() == 2);
        return activity;
    }
}
