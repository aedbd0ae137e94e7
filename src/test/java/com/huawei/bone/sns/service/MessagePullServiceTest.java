/*
 * Tests the social message pull end to end against the local server from the SocialSession rule.
 * The user publishes a moment and waits for its id from the callback, then another account likes
 * it over HTTP. The friends screen, opened with a login token, must start MessagePullService.
 * Running that service's start command must store exactly one like for the moment in the local
 * database.
 */
package com.huawei.bone.sns.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.huawei.bone.Host;
import com.huawei.bone.sns.ui.SNS_MainActivity;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.util.SocialHttp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import server.SocialSession;

@RunWith(RobolectricTestRunner.class)
public class MessagePullServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final SocialSession session = new SocialSession();

    /**
     * Counts the like rows stored for one moment id; the finally block closes the cursor even if
     * getCount throws.
     */
    private int likesOf(String actId) {
        Cursor c = new MomentsDbHelper(app).getLikes(actId);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void theFriendsScreenPullsWithTheTokenAndTheLikeOnTheUsersMomentArrives() throws Exception {
        session.serve();
        // A one-element array lets the anonymous callback write the new id; 0 means the moment has
        // not been published yet.
        long[] mine = new long[1];
        new MomentDetailProvider(app).publishMoment("my run", "", new ArrayList<String>(), 5,
                new com.huawei.bone.social.provider.MomentCallback<Long>() {
                    @Override
                    public void onSuccess(Long actId) {
                        mine[0] = actId;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                }, null);
        // Publishing completes asynchronously, so the test waits for the callback before using the
        // id.
        Host.waitUntil(() -> mine[0] != 0);
        // Ann likes it from her phone.
        SocialHttp.postJson("http://127.0.0.1:8080/social/moments/like",
                "{\"actParentId\":" + mine[0] + ",\"isLike\":1,\"postedon\":7}", "ann-token");

        // Opening the friends screen with these login extras is what is expected to start the pull
        // service.
        Intent friends = new Intent(app, SNS_MainActivity.class).putExtra("com.huawei.sns.formNewIdeaFactory", 2)
                .putExtra("com.huawei.sns.EXTRA_IS_LOGIN", true).putExtra("com.huawei.sns.EXTRA_ID", "1001")
                .putExtra("com.huawei.sns.EXTRA_TOKEN", "tok-1001");
        Robolectric.buildActivity(SNS_MainActivity.class, friends).setup();
        Intent[] pull = new Intent[1];
        // Each poll pops the next started service; the wait ends only when the popped intent names
        // the pull service, and other started services are discarded.
        Host.waitUntil(() -> (pull[0] = Shadows.shadowOf(app).getNextStartedService()) != null
                && pull[0].getComponent().getClassName().equals(MessagePullService.class.getName()));
        // Robolectric only records the start, so the service is created and its start command run
        // here with the captured intent.
        Robolectric.buildService(MessagePullService.class, pull[0]).create().startCommand(0, 1);
        // The pulled like is stored asynchronously, so the wait comes before the assertion.
        Host.waitUntil(() -> likesOf(String.valueOf(mine[0])) == 1);
        assertEquals(1, likesOf(String.valueOf(mine[0])));
    }
}
