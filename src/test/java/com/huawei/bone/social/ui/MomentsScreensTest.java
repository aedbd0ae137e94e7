/*
 * Drives the moments and profile screens under Robolectric. Profiles are saved first through
 * ProfileDbHelper and moments through the provider, or served by the SocialSession rule, and each
 * screen is then opened with a "huid" extra and checked for what it shows and what it starts.
 * Screens that load in the background are awaited with Host.waitUntil before any assertion.
 */
package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialRankingTable;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.bone.social.util.Gender;

import org.robolectric.shadows.ShadowAlertDialog;

import com.huawei.bone.social.R;
import com.huawei.bone.social.provider.MomentsUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MomentsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A JUnit rule, so the session is set up and torn down around every test; serve() is called
     * only where a test needs moments served.
     */
    @org.junit.Rule
    public final server.SocialSession session = new server.SocialSession();

    /**
     * Stores a profile keyed by huid, which the screens read to fill in the name.
     */
    private void keepProfile(long huid, String name, int gender) {
        SocialUserProfileTable profile = new SocialUserProfileTable();
        profile.setHuId(huid);
        profile.setName(name);
        profile.setGender(gender);
        new ProfileDbHelper(app).saveProfile(profile);
    }

    private ContentValues moment(long id, long parent, String type, String value, long by, long on) {
        ContentValues v = new ContentValues();
        v.put("actId", id);
        v.put("actParentId", parent);
        v.put("type", type);
        v.put("value", value);
        v.put("postedby", by);
        v.put("postedon", on);
        return v;
    }

    @Test
    public void myMomentsPageShowsTheServersMomentsAndOffersANewBackground() throws Exception {
        // Profile and serving must be ready before the activity is built, since setup starts the
        // load.
        keepProfile(2001L, "Ann", Gender.FEMALE.ordinal());
        session.serve();

        Intent intent = new Intent(app, MyMomentsActivity.class).putExtra("huid", "2001");
        org.robolectric.android.controller.ActivityController<MyMomentsActivity> controller =
                Robolectric.buildActivity(MyMomentsActivity.class, intent).setup();
        MyMomentsActivity activity = controller.get();
        // The moments arrive asynchronously, so the test waits until the list is filled before
        // checking the served "river run".
        Host.waitUntil(() -> activity.moments.size() > 0);
        assertEquals("river run", activity.moments.get(0).getMomentText());
        assertEquals(1, activity.adapter.getCount());
        // The name is checked after a pause and resume of the activity.
        controller.pause().resume();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());

        activity.findViewById(R.id.profile_background).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.id_my_moment_gallery_text).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void myOwnMomentsPageShowsTheHeadPictureKeptOnThePhone() throws Exception {
        File picture = new File(app.getFilesDir(), "head.png");
        // An 8 by 8 PNG; the width of 8 checked below shows the head view was decoded from this
        // file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Stores the path on user 1001's info, where the page looks for the head picture.
        UserInfoTable me = BOneDBUtil.getUserInfoTable(app, "1001");
        me.headImagePath = picture.getPath();
        BOneDBUtil.setUserInfoTable(app, me);
        keepProfile(1001L, "Cy", Gender.MALE.ordinal());

        MyMomentsActivity activity = Robolectric.buildActivity(MyMomentsActivity.class,
                new Intent(app, MyMomentsActivity.class).putExtra("huid", "1001")).setup().get();
        ImageView head = (ImageView) activity.findViewById(R.id.profile_image);
        assertEquals(8, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void momentsMainPageListsTheCachedMomentsAndOpensOne() throws InterruptedException {
        keepProfile(45L, "Cleo", Gender.FEMALE.ordinal());
        // Two moments posted by 45, so the page for huid 45 lists exactly these two.
        app.getContentResolver().bulkInsert(MomentsUri.MY_MOMENTS, new ContentValues[] {
            moment(601L, 601L, "POST_MOMENTS", "hill walk", 45L, 200L),
            moment(602L, 602L, "POST_MOMENTS", "swim", 45L, 300L)});

        // The social module's start (LauncherActivity) has the account manager read the kept profiles.
        com.huawei.bone.social.util.AccountManager.getInstance().init(app);
        Intent intent = new Intent(app, MyMomentsMainActivity.class).putExtra("huid", "45");
        MyMomentsMainActivity activity = Robolectric.buildActivity(MyMomentsMainActivity.class, intent).setup().get();
        TextView header = (TextView) activity.findViewById(R.id.header);
        String hers = activity.getString(R.string.IDS_social_her_moments_header);
        // The header text is set in the background, so the test waits for the "her moments"
        // string.
        Host.waitUntil(() -> hers.equals(header.getText().toString()));
        assertEquals(hers, header.getText().toString());
        assertEquals("Cleo", activity.profileName.getText().toString());
        // The list adapter wraps another one because of the header views; the count of 2 is the
        // wrapped one's.
        assertEquals(2, activity.adapter.getWrappedAdapter().getCount());

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Position getHeaderViewsCount is the first moment row, just past the header views.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(45L, opened.getLongExtra("moment_posted_by_id", 0));
    }

    @Test
    public void profileOfSomeoneNotKeptShowsTheInformationPageWithoutAchievements() {
        // Huid 46 has no kept profile: the page shows the information title and hides the score
        // sheet.
        Intent intent = new Intent(app, UserProfileActivity.class).putExtra("huid", "46");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.IDS_social_information_text),
                ((TextView) activity.findViewById(R.id.userinfor_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.socre_sheet_layout).getVisibility());

        // Tapping the profile section starts the host app's user info screen.
        activity.findViewById(R.id.profile_section_layout).performClick();
        assertEquals("com.huawei.bone.ui.setting.UserInfoActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rankShareShowsTheRankingAndSharingRestoresTheButtons() {
        SocialRankingTable previous = new SocialRankingTable();
        previous.setSteps(9000);
        // Rank 2, 8000 steps today and 12 friends, with a previous ranking row holding 9000 steps.
        Intent intent = new Intent(app, RankShareListActivity.class).putExtra("key_my_rank", 2)
                .putExtra("key_my_steps", 8000).putExtra("key_total_friend", 12)
                .putExtra("prevous_Friends_table", previous);
        RankShareListActivity activity = Robolectric.buildActivity(RankShareListActivity.class, intent).setup().get();
        assertEquals("8000", ((TextView) activity.findViewById(R.id.social_share_step_today)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.social_share_tv_middle)).getText().toString());
        // The left label fills the achieve-steps string with the previous 9000, while the right
        // one shows "--".
        assertEquals(String.format(activity.getString(R.string.IDS_social_achieve_setps), "9000"),
                ((TextView) activity.findViewById(R.id.social_share_tv_step_left)).getText().toString());
        assertEquals("--", ((TextView) activity.findViewById(R.id.social_share_tv_setp_right)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.social_share_tv_ranking_des)).getText().toString()
                .contains("12"));

        // After the share click, the logo layout is hidden and the share button is visible again.
        activity.findViewById(R.id.weibo_share_btn).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.huawei_logo_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weibo_share_btn).getVisibility());
    }
}
