/*
 * Exercises the social server through the app's own clients, with a SocialSession rule whose serve
 * runs before each test. Answer is the shared callback: a client call fills result and code, and
 * get blocks until code is set. ask fetches the friends or ranking list, and ids turns a list into
 * space-separated profile ids for one-line asserts. The tests cover following and unfollowing,
 * publishing and liking moments, and ranking figures built from uploaded band days. They also save
 * and fetch the user's info with a portrait, and check the code a signed-out request gets.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.db.UserConfigTable;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.bone.provider.ICloudOperationResult;
import com.huawei.bone.sns.manager.SnsManager;
import com.huawei.bone.sns.manager.UserInfoServerCallBack;
import com.huawei.bone.sns.model.UserInfo;
import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.RunAchievement;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.provider.MomentCallback;
import com.huawei.bone.social.provider.MomentDetailProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The social server, through the app's own clients (PersonManager, MomentDetailProvider), for user
 * 1001 signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialServerTest {

    /**
     * The Robolectric application, passed to every client.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What a request came to. */
    static final class Answer<T> implements PersonCallback<T>, MomentCallback<T> {
        /**
         * Stays null on failure; code is what tells the outcome.
         */
        T result;

        /**
         * Boxed so that null means no answer yet; 0 marks success and any other value is the
         * failure code.
         */
        Integer code;

        @Override
        public void onSuccess(T value) {
            result = value;
            code = 0;
        }

        @Override
        public void onFailure(int errorCode) {
            // result is left untouched, so after a failure get returns null.
            code = errorCode;
        }

        T get() throws InterruptedException {
            // Polls until either callback has run; onSuccess sets result before code, so result is
            // in place when the wait ends.
            Host.waitUntil(() -> code != null);
            return result;
        }
    }

    /**
     * A JUnit rule, so the session is set up and taken down around each test; setUp then calls
     * serve on it.
     */
    @Rule
    public final SocialSession session = new SocialSession();

    @Before
    public void setUp() throws Exception {
        session.serve();
    }

    /**
     * Any argument other than friends asks for the ranking.
     */
    private PersonListResponse ask(String list) throws InterruptedException {
        Answer<PersonListResponse> answer = new Answer<PersonListResponse>();
        PersonManager persons = PersonManager.getInstance(app);
        if (list.equals("friends")) {
            persons.getFriends(app, 0, 0, 1, answer);
        } else {
            persons.getRanking(app, "1", 1, answer);
        }
        return answer.get();
    }

    /**
     * The ids keep the response's order, so the asserts also check the ranking order.
     */
    private static String ids(PersonListResponse response) {
        StringBuilder ids = new StringBuilder();
        for (com.huawei.bone.sns.model.PersonDataModel p : response.persons) {
            ids.append(p.mProfile.id).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void friendsRankingFollowingAndMomentsAreTheServersRecordOfWhatUsersSent() throws Exception {
        // At the start the friends list holds only 2001, and the ranking lists 2001 ahead of the
        // signed-in user 1001.
        assertEquals("2001", ids(ask("friends")));
        assertEquals("2001 1001", ids(ask("ranking")));

        Answer<PersonListResponse> found = new Answer<PersonListResponse>();
        // The search for bo must return the nickname Bo first, with relationship type 0.
        PersonManager.getInstance(app).searchPersons(app, 0, 0, "bo", 2, "", 1, found);
        assertEquals("Bo", found.get().persons.get(0).mProfile.nick);
        assertEquals(0, found.result.persons.get(0).mRelationshipInfor.relationshipType);
        Answer<Boolean> follow = new Answer<Boolean>();
        PersonManager.getInstance(app).follow(app, "2002", follow);
        assertTrue(follow.get());
        // After following 2002, it joins the ranking after the existing two entries.
        assertEquals("2001 1001 2002", ids(ask("ranking")));
        Answer<Boolean> unfollow = new Answer<Boolean>();
        PersonManager.getInstance(app).unfollow(app, "2001", unfollow);
        unfollow.get();
        // After unfollowing 2001 and following 2002, the friends list holds only 2002.
        assertEquals("2002", ids(ask("friends")));

        MomentDetailProvider moments = new MomentDetailProvider(app);
        Answer<Long> published = new Answer<Long>();
        moments.publishMoment("hello", "", new ArrayList<String>(), 5, published, null);
        // The server answers the publish with the new moment's id, 9003.
        assertEquals(Long.valueOf(9003), published.get());
        Answer<Long> liked = new Answer<Long>();
        // Moment 9001 is liked before it is fetched, so the fetched likes include this one.
        moments.sendLike(9001, 1, 6, liked, null);
        liked.get();
        Answer<Long> fetched = new Answer<Long>();
        moments.fetch(9001, 2001, fetched);
        // fetch reports 3 here, and the local likes table then holds 2 rows for moment 9001.
        assertEquals(Long.valueOf(3), fetched.get());
        Cursor likes = new MomentsDbHelper(app).getLikes("9001");
        assertEquals(2, likes.getCount());
        likes.close();
    }

    @Test
    public void theRankingAndThePersonsFiguresComeFromTheBandDaysTheUserUploaded() throws Exception {
        // Cy's phone uploads three band days to the health cloud with a token of Cy's account.
        UserConfigTable signedIn = BOneDBUtil.getUserConfigTable(app, "1001");
        // The token is stored encrypted in the user's config row through the app's own encrypt and
        // DAO calls.
        signedIn.accessToken = BOneUtil.encrypt(app, "1001.phone");
        new UserConfigDao(app).update(signedIn);
        List<SportData> days = new ArrayList<SportData>();
        // Each row is days ago, steps, distance and calories: today, yesterday and nine days ago.
        for (int[] day : new int[][] {{0, 12000, 9000, 500}, {1, 3000, 2000, 150}, {9, 20000, 15000, 1500}}) {
            SportData data = new SportData();
            data.date = LocalDate.now().minusDays(day[0]).format(DateTimeFormatter.BASIC_ISO_DATE);
            data.steps = day[1];
            data.distance = day[2];
            data.calorie = day[3];
            days.add(data);
        }
        Boolean[] uploaded = new Boolean[1];
        // No sleep data is sent; the callback's third argument says whether the upload finished.
        CloudProvider.getClient(app, "test").uploadBandDays(days, new ArrayList<SleepData>(), (ok, text, done) -> uploaded[0] = done);
        // Waits in steps of the cloud sync test's tick.
        Host.waitUntil(CloudSyncTest.TICK, () -> uploaded[0] != null);
        assertTrue(uploaded[0]);

        PersonListResponse ranking = ask("ranking");
        // With the uploaded days, the signed-in user 1001 now ranks ahead of 2001.
        assertEquals("1001 2001", ids(ranking));
        assertEquals("Cy", ranking.persons.get(0).mProfile.nick);
        RunAchievement run = ranking.persons.get(0).mRunAchievement;
        // Steps add up over all three days: 12000 + 3000 + 20000 = 35000.
        assertEquals(35000, run.total_steps);
        // (500 + 150 + 1500) * 1000 = 2150000.
        assertEquals(2150000, run.total_calories); // kcal uploaded, cal read
        // Last week counts only today and yesterday, since nine days back falls outside: 12000 +
        // 3000 steps and 9000 + 2000 distance.
        assertEquals(15000, run.last_week_steps);
        assertEquals(11000, run.last_week_distance);
        // The best single day is the one nine days back, with 20000 steps and 15000 distance.
        assertEquals(20000, run.highest_single_day_steps);
        assertEquals(15000, run.highest_single_day_distance);
        assertEquals(2, run.total_compliance_number);
        assertEquals(1, run.continuous_compliance_number);
    }

    @Test
    public void theUsersInformationWithItsPortraitIsKeptAndFetched() throws Exception {
        UserInfo info = new UserInfo();
        info.setUserName("Cyra");
        boolean[] saved = new boolean[1];
        // A 2 by 2 bitmap serves as the portrait, sent as PNG.
        SnsManager.getInstance(app).updateUserInfo(app, info, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888),
                Bitmap.CompressFormat.PNG, null, new UserInfoServerCallBack() {
                    @Override
                    public void userinfoComplete(Bundle bundle) {
                        // SD_KEY_OK comes from the callback's own constants; the error callback
                        // leaves saved false.
                        saved[0] = bundle.getBoolean(SD_KEY_OK);
                    }

                    @Override
                    public void userinfoError(boolean downloadComplete, Bundle bundle) {
                    }
                });
        Host.waitUntil(() -> saved[0]);
        String[] fetched = new String[1];
        // Fetches with id -1 and an empty second argument; the info arrives as JSON text under
        // userInfo.
        SnsManager.getInstance(app).fetchUserInfo(app, "-1", "", new ICloudOperationResult<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                fetched[0] = bundle.getString("userInfo");
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
        Host.waitUntil(() -> fetched[0] != null);
        org.json.JSONObject user = new org.json.JSONObject(fetched[0]);
        assertEquals("Cyra", user.getString("nick"));
        // The portrait URL the server returned must answer 200, so the uploaded image is being
        // served.
        java.net.HttpURLConnection portrait = (java.net.HttpURLConnection) new java.net.URL(
                user.getString("user_head_icon_url")).openConnection();
        assertEquals(200, portrait.getResponseCode());
    }

    @Test
    public void aRequestWithoutTheSignedInTokenIsAskedToSignInAgain() throws Exception {
        // Resets the stored user id, signs out and forgets the process state, so the request below
        // carries no token of the signed-in user.
        BOneDBUtil.resetUserIDFromDB(app, "default_userid");
        com.huawei.account.AccountHelper.signOut(app);
        Host.forgetProcess();
        Answer<PersonListResponse> friends = new Answer<PersonListResponse>();
        PersonManager.getInstance(app).getFriends(app, 0, 0, 1, friends);
        friends.get();
        // The server's answer, 1002, reaches onFailure as the code that asks for signing in again.
        assertEquals(Integer.valueOf(1002), friends.code);
    }
}
