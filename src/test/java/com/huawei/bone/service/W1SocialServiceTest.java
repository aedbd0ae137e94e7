package com.huawei.bone.service;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.bone.Host;
import com.huawei.bone.social.service.BackgroundWorkerService;
import com.huawei.bone.ui.MainActivity;
import com.huawei.btsocialshare.BtSDKSocialApi;
import com.huawei.btsocialshare.SocialFriendRankingInfo;
import com.huawei.protocol.social.SocialDataPacker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SocialSession;

/**
 * The band asks the phone for the friends' ranking: once the app has started, its first ask gets
 * the social server's ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class W1SocialServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final SocialSession session = new SocialSession();

    private List<Intent> answers() {
        List<Intent> answers = new ArrayList<Intent>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.huawei.socialshare.client".equals(sent.getAction())) {
                answers.add(sent);
            }
        }
        return answers;
    }

    @Test
    public void theBandsFirstAskForTheRankingGetsTheServersRanking() throws Exception {
        session.serve();
        // The app's start sets up the social module (BackgroundWorkerService, task 109), which
        // Android runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        while (!BackgroundWorkerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(BackgroundWorkerService.class, started).create().startCommand(0, 1);
        Host.waitUntil(() -> BtSDKSocialApi.btSocialApi != null);
        Intent ask = new Intent("com.huawei.socialshare.rank").putExtra("offset", 0).putExtra("count", 10);
        Robolectric.buildService(W1SocialService.class, ask).create().startCommand(0, 1);
        Host.waitUntil(() -> !answers().isEmpty());

        List<SocialFriendRankingInfo> ranking = new ArrayList<SocialFriendRankingInfo>();
        for (long[] person : new long[][] {{2001, 9200}, {1001, 5000}}) {
            SocialFriendRankingInfo rank = new SocialFriendRankingInfo();
            rank.huid = person[0];
            rank.stepNum = (int) person[1];
            ranking.add(rank);
        }
        assertArrayEquals(SocialDataPacker.getInstance().packRanking(ranking),
                answers().get(0).getByteArrayExtra("data"));
    }
}
