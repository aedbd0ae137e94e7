/*
 * Opens the friends screens without a sign-in and checks their wiring. The pager shows two tabs or
 * one depending on launch type. Buttons must start the add-friend, search, filter and address-book
 * screens with the right extras. Further tests cover the new-friends result, the person page's
 * stars, labels and follow behaviour, and the idea factory list under zh-rCN and in the default
 * locale. Most tests build an activity from an intent, perform a click, and read the next started
 * activity or the result from the Robolectric shadow.
 */
package com.huawei.bone.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.sns.model.HonorAchievement;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.model.RelationshipInforModel;
import com.huawei.bone.sns.model.RunAchievement;
import com.huawei.bone.sns.newIdeafactory.NewIdeaFactoryActivity;

import org.junit.Test;
import java.util.ArrayList;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The friends screens of a user who has not signed in: the friends tabs, adding, searching, new and
 * nearby persons, a person's page, and the idea factory that leads to them.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the main intent with a launch type under the formNewIdeaFactory extra; the tests use
     * SNS_MainActivity.TYPE_ONE and TYPE_TWO.
     */
    private Intent main(int type) {
        Intent intent = new Intent(app, SNS_MainActivity.class);
        intent.putExtra("com.huawei.sns.formNewIdeaFactory", type);
        return intent;
    }

    @Test
    public void friendsScreenShowsTwoTabsUnlessOpenedFromTheFactory() {
        // With TYPE_TWO the tab strip is visible and the pager has two pages.
        SNS_MainActivity two = Robolectric.buildActivity(SNS_MainActivity.class, main(SNS_MainActivity.TYPE_TWO))
                .setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.sns_tab_ll).getVisibility());
        assertEquals(2, ((ViewPager) two.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void factoryTabOpensAddFriendAndTheLocaleChangeClosesTheScreen() {
        // With TYPE_ONE the tab strip is hidden and the pager has a single page.
        SNS_MainActivity one = Robolectric.buildActivity(SNS_MainActivity.class, main(SNS_MainActivity.TYPE_ONE))
                .setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.sns_tab_ll).getVisibility());
        ViewPager pager = (ViewPager) one.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // Idling lets the page's content finish setting up, so the add-friend button can be found
        // inside the pager.
        ShadowLooper.idleMainLooper();
        ArrayList<View> buttons = new ArrayList<View>();
        // The button is found by its visible text; the first match is clicked.
        pager.findViewsWithText(buttons, one.getString(R.string.sns_add_friend), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(SNS_AddFriendActivity.class.getName(),
                Shadows.shadowOf(one).getNextStartedActivity().getComponent().getClassName());

        // The screen is expected to react to a locale change broadcast; idling the looper delivers
        // it before the finishing check.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertTrue(one.isFinishing());
    }

    @Test
    public void searchFromAddFriendOpensTheSearchWithTheText() {
        SNS_AddFriendActivity activity = Robolectric.buildActivity(SNS_AddFriendActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchbar_txt_nickname)).setText("ann");
        // The typed text is passed under the SEACH_EDIT_TEXT key, spelled as the search screen
        // reads it.
        activity.findViewById(R.id.searchbar_btn_excute).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SNS_SearchPersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann", next.getStringExtra("SEACH_EDIT_TEXT"));

        // The address-book title row opens the address-list screen.
        activity.findViewById(R.id.search_friends_of_address_book_title_rl).performClick();
        assertEquals(SNS_AddressListFriendActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchScreenShowsTheTextItWasOpenedWith() {
        Intent intent = new Intent(app, SNS_SearchPersonActivity.class).putExtra("SEACH_EDIT_TEXT", "ann");
        SNS_SearchPersonActivity activity = Robolectric.buildActivity(SNS_SearchPersonActivity.class, intent)
                .setup().get();
        // The search screen puts the text it was opened with back into its own search bar.
        assertEquals("ann", ((EditText) activity.findViewById(R.id.searchbar_txt_nickname)).getText().toString());
        assertNotNull(activity.findViewById(R.id.listview));
    }

    @Test
    public void nearbyFilterButtonOpensTheFilterWithTheCurrentChoice() {
        SNS_NearByPersonActivity activity = Robolectric.buildActivity(SNS_NearByPersonActivity.class).setup().get();
        // The filter must receive the gender text currently on screen, not a code.
        String gender = ((android.widget.TextView) activity.findViewById(R.id.sns_gender_tv)).getText().toString();
        ArrayList<View> found = new ArrayList<View>();
        // The filter icon is found by its content description.
        activity.getWindow().getDecorView().findViewsWithText(found, "ICON_FILTER",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SNS_FilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gender, next.getStringExtra("gender"));
    }

    @Test
    public void newFriendsBackReturnsTheCountOfAnEmptyList() {
        SNS_NewFriendActivity activity = Robolectric.buildActivity(SNS_NewFriendActivity.class,
                new Intent(app, SNS_NewFriendActivity.class)).setup().get();
        // With an empty list, clear opens no dialog.
        activity.findViewById(R.id.newfriend_rl_clear).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // finishWithResult sets result code 1 and a count of 0 under RETURN_NEW_FRIEND_COUNT; the
        // default of -1 would show if the extra were missing.
        activity.finishWithResult();
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        assertEquals(0, Shadows.shadowOf(activity).getResultIntent().getIntExtra("RETURN_NEW_FRIEND_COUNT", -1));
    }

    @Test
    public void personPageShowsAStarPerLevelAndLabelsItsFigures() {
        PersonDataModel person = new PersonDataModel();
        person.mHonorInfor = new HonorAchievement();
        person.mRunAchievement = new RunAchievement();
        person.mRunAchievement.totalDays = 10;
        // These figures are expected to give three strength stars: the third shows with a drawable
        // and the fourth stays hidden.
        person.mRunAchievement.total_calories = 2100000;
        person.mRelationshipInfor = new RelationshipInforModel();
        SNS_PersonDetailActivity activity = Robolectric.buildActivity(SNS_PersonDetailActivity.class,
                new Intent(app, SNS_PersonDetailActivity.class).putExtra("PERSON_DATA", person)).setup().get();
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.person_detail_sport_strength_third_star)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.person_detail_sport_strength_third_star).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.person_detail_sport_strength_forth_star).getVisibility());
        ArrayList<View> labels = new ArrayList<View>();
        // The best-day label must appear exactly once in the page.
        activity.getWindow().getDecorView().findViewsWithText(labels, activity.getString(R.string.sns_best_day), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labels.size());
    }

    @Test
    public void personPageAsksBeforeUnfollowing() {
        PersonDataModel person = new PersonDataModel();
        // Gender 1 shows as the male string, in the nick text formatted as the nick, the gender in
        // parentheses, and a trailing space.
        person.mProfile.id = "77";
        person.mProfile.nick = "Dee";
        person.mProfile.gender = 1;
        person.mHonorInfor = new HonorAchievement();
        person.mRunAchievement = new RunAchievement();
        person.mRelationshipInfor = new RelationshipInforModel();
        // FOLLOWING_TYPE makes the follow button read cancel-follow.
        person.mRelationshipInfor.relationshipType = RelationshipInforModel.FOLLOWING_TYPE;
        Intent intent = new Intent(app, SNS_PersonDetailActivity.class).putExtra("PERSON_DATA", person);
        SNS_PersonDetailActivity activity = Robolectric.buildActivity(SNS_PersonDetailActivity.class, intent)
                .setup().get();
        assertEquals("Dee ( " + activity.getString(R.string.sns_male) + " ) ",
                ((android.widget.TextView) activity.findViewById(R.id.person_detail_nick_tv)).getText().toString());
        Button follow = (Button) activity.findViewById(R.id.person_detail_follow_btn);
        assertEquals(activity.getString(R.string.sns_cancel_follow), follow.getText().toString());
        // Unfollowing asks through a dialog first, and the result code is already 1 before the
        // dialog is answered.
        follow.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void personPageOfflineFollowLeavesNoWaitingDialog() {
        PersonDataModel person = new PersonDataModel();
        person.mProfile.id = "78";
        person.mHonorInfor = new HonorAchievement();
        person.mRunAchievement = new RunAchievement();
        person.mRelationshipInfor = new RelationshipInforModel();
        SNS_PersonDetailActivity activity = Robolectric.buildActivity(SNS_PersonDetailActivity.class,
                new Intent(app, SNS_PersonDetailActivity.class).putExtra("PERSON_DATA", person)).setup().get();
        // The network is cleared after setup, so only the click sees the device offline.
        Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        activity.findViewById(R.id.person_detail_follow_btn).performClick();
        // A dialog must exist, or isShowing would throw, but it must no longer be showing after
        // the offline click.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void ideaFactoryOpensTheFriendsAndTheWeightLossRowsInChina() {
        NewIdeaFactoryActivity activity = Robolectric.buildActivity(NewIdeaFactoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.new_factory_listview);
        // Under zh-rCN the list has two rows: friends, then weight loss.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent friends = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SNS_MainActivity.class.getName(), friends.getComponent().getClassName());
        // The friends row opens the main screen with TYPE_ONE, the single-page layout checked
        // above.
        assertEquals(SNS_MainActivity.TYPE_ONE, friends.getIntExtra("com.huawei.sns.formNewIdeaFactory", 0));
        list.performItemClick(null, 1, 1);
        // The second row opens the weight-loss page.
        assertEquals(com.huawei.bone.sns.bohe.BoheLoseWeight.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ideaFactoryClosesOutsideChina() {
        // In the default locale, setup alone leaves the idea factory finishing.
        NewIdeaFactoryActivity activity = Robolectric.buildActivity(NewIdeaFactoryActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
