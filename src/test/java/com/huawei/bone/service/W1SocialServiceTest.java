/*
 * Robolectric tests of W1SocialService answering the band's social requests against a local server
 * held by the SocialSession rule. startApp serves the session, sets up MainActivity, runs the
 * BackgroundWorkerService it starts, and waits until BtSDKSocialApi.btSocialApi is set; requests
 * are sent only after that. Each reply is a broadcast, collected in send order by answers.
 * Expected bytes are built with SocialDataPacker, so the checks compare encodings without spelling
 * them out.
 */
package com.huawei.bone.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.huawei.bone.Host;
import com.huawei.bone.social.service.BackgroundWorkerService;
import com.huawei.bone.ui.MainActivity;
import com.huawei.btsocialshare.BtSDKSocialApi;
import com.huawei.btsocialshare.SocialFriendRankingInfo;
import com.huawei.bone.social.util.SocialHttp;
import com.huawei.btsocialshare.SocialFriendInfo;
import com.huawei.protocol.social.SocialDataPacker;

import java.io.File;
import java.io.FileOutputStream;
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

    /**
     * Collects replies oldest first, so index 0 is the first answer; tests wait on the list's size
     * to know a reply arrived.
     */
    private List<Intent> answers() {
        List<Intent> answers = new ArrayList<Intent>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.huawei.socialshare.client".equals(sent.getAction())) {
                answers.add(sent);
            }
        }
        return answers;
    }

    /** The app's start sets up the social module (BackgroundWorkerService, task 109), which Android runs. */
    private void startApp() throws Exception {
        session.serve();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Services that the activity started before BackgroundWorkerService are skipped.
        Intent started = shadowOf(app).getNextStartedService();
        while (!BackgroundWorkerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(BackgroundWorkerService.class, started).create().startCommand(0, 1);
        // Waits for the worker's setup to set the static social API before any band request.
        Host.waitUntil(() -> BtSDKSocialApi.btSocialApi != null);
    }

    @Test
    public void theBandsFirstAskForTheRankingGetsTheServersRanking() throws Exception {
        startApp();
        // Asks for up to ten ranking entries from offset 0.
        Intent ask = new Intent("com.huawei.socialshare.rank").putExtra("offset", 0).putExtra("count", 10);
        Robolectric.buildService(W1SocialService.class, ask).create().startCommand(0, 1);
        Host.waitUntil(() -> !answers().isEmpty());

        List<SocialFriendRankingInfo> ranking = new ArrayList<SocialFriendRankingInfo>();
        // The expected ranking has huid 2001 with 9200 steps ahead of huid 1001 with 5000.
        for (long[] person : new long[][] {{2001, 9200}, {1001, 5000}}) {
            SocialFriendRankingInfo rank = new SocialFriendRankingInfo();
            rank.huid = person[0];
            rank.stepNum = (int) person[1];
            ranking.add(rank);
        }
        assertArrayEquals(SocialDataPacker.getInstance().packRanking(ranking),
                answers().get(0).getByteArrayExtra("data"));
    }

    @Test
    public void theBandGetsTheUserTheFriendsAndAFriendsPicture() throws Exception {
        startApp();
        // Ann has put a picture on the social server
        File png = new File(app.getFilesDir(), "ann.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picture is uploaded for huid 2001, and the url field of the JSON reply names where
        // it was stored.
        String url = new org.json.JSONObject(SocialHttp.postFile("http://127.0.0.1:8080/social/upload/profile?huid=2001",
                png, null)).getString("url");
        // The profile update, sent with that friend's token, sets the uploaded url as the picture.
        SocialHttp.postJson("http://127.0.0.1:8080/social/sns/user/update", "{\"partriait\":\"" + url + "\"}", "ann-token");

        // One service instance handles three requests, each with its own start id.
        W1SocialService band = Robolectric.buildService(W1SocialService.class).create().get();
        band.onStartCommand(new Intent("com.huawei.socialshare.userID"), 0, 1);
        band.onStartCommand(new Intent("com.huawei.socialshare.friendList"), 0, 2);
        // The user-id reply comes first and the friend list second, so the list is at index 1.
        Host.waitUntil(() -> answers().size() == 2);
        List<SocialFriendInfo> friends = new ArrayList<SocialFriendInfo>();
        // The expected friend list has 1001 before 2001, in that order.
        for (String[] person : new String[][] {{"1001", "Cy"}, {"2001", "Ann"}}) {
            SocialFriendInfo friend = new SocialFriendInfo();
            friend.userId = Long.parseLong(person[0]);
            friend.displayName = person[1];
            friends.add(friend);
        }
        assertArrayEquals(SocialDataPacker.getInstance().packFriendList(friends), answers().get(1).getByteArrayExtra("data"));

        band.onStartCommand(new Intent("com.huawei.socialshare.icon").putExtra("userID", "2001"), 0, 3);
        Host.waitUntil(() -> answers().size() == 3);
        byte[] picture = answers().get(2).getByteArrayExtra("data");
        // The reply starts with the head-image type byte and a 0 byte; byte 3 holds the length of
        // the user id that starts at byte 4, here 4 for "2001".
        assertEquals(SocialDataPacker.TYPE_HEAD_IMAGE, picture[0]);
        assertEquals(0, picture[1]);
        assertEquals("2001", new String(picture, 4, picture[3], "UTF-8"));
    }
}
