/*
 * Starts the session rule's server answers, then asks the social API for the friends ranking and
 * the friend list. Each callback stores its answer in a shared array, and the test waits until
 * both have arrived before checking the decoded fields. The ranking keeps the server's order, with
 * the entry for id 2001 first.
 */
package com.huawei.bone.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.BtEntity.SocialBaseEntityModel;
import com.huawei.BtEntity.SocialFriendListEntityModel;
import com.huawei.BtEntity.SocialFriendsRankingEntityModel;
import com.huawei.bone.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SocialSession;

/**
 * The band's social sharing asks for the friends and their ranking: they are the social server's.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultSocialApiTest {

    /**
     * Robolectric's application, passed as the context for both API calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final SocialSession session = new SocialSession();

    @Test
    public void friendsAndTheirRankingComeFromTheServer() throws Exception {
        session.serve();
        // Slot 0 receives the ranking and slot 1 the friend list; an array is used because a
        // lambda cannot assign a local variable.
        SocialBaseEntityModel[] answers = new SocialBaseEntityModel[2];
        new DefaultSocialApi().getFriendsRanking(app, model -> answers[0] = model);
        // The friend list is asked for with 0 as its page argument.
        new DefaultSocialApi().getFrienInfoList(app, 0, model -> answers[1] = model);
        // Both answers arrive asynchronously, so the test waits until each slot is filled before
        // casting them.
        Host.waitUntil(() -> answers[0] != null && answers[1] != null);

        SocialFriendsRankingEntityModel ranking = (SocialFriendsRankingEntityModel) answers[0];
        assertEquals(0, ranking.retCode);
        assertEquals(2001, ranking.friendRankList.get(0).huid);
        assertEquals(9200, ranking.friendRankList.get(0).stepNum);
        assertEquals(1001, ranking.friendRankList.get(1).huid);
        SocialFriendListEntityModel friends = (SocialFriendListEntityModel) answers[1];
        assertEquals("Ann", friends.friendInfoList.get(0).displayName);
    }
}
