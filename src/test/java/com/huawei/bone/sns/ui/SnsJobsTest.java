/*
 * Runs the friends screens for a signed-in user against the local social server, started before
 * each test. The main screen's first two ViewPager pages are PersonListFragments, whose logic
 * objects hold the friends and ranking lists. The test waits for both lists and opens a friend's
 * details from the friends list. It unfollows through the confirm dialog and then follows again,
 * refreshing the friends list after each step to see the change. The search test checks that a
 * query with one match hides the no-record view.
 */
package com.huawei.bone.sns.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.sns.model.PersonDataModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import server.SocialSession;

/**
 * The friends screens of signed-in user Cy (1001) against the replacement social server: friends,
 * ranking, a friend's details with unfollow and follow, and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final SocialSession session = new SocialSession();

    @Before
    public void setUp() throws Exception {
        session.serve();
    }

    /**
     * Joins nicknames with single spaces; trim drops the trailing space, and an empty list gives
     * an empty string.
     */
    private static String nicks(List<PersonDataModel> persons) {
        StringBuilder nicks = new StringBuilder();
        for (PersonDataModel p : persons) {
            nicks.append(p.mProfile.nick).append(' ');
        }
        return nicks.toString().trim();
    }

    /**
     * The casts assume the pager's adapter is a FragmentPagerAdapter and that the page holds a
     * PersonListFragment; page 0 is the friends list and page 1 the ranking.
     */
    private PersonListFragment tab(SNS_MainActivity main, int page) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        return (PersonListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    @Test
    public void friendsRankingAndAFriendsDetailsWhereTheUserUnfollowsAndFollowsAgain() throws Exception {
        // The signed-in user's id and token go in as extras, and the server answers for that user.
        Intent intent = new Intent(app, SNS_MainActivity.class).putExtra("com.huawei.sns.formNewIdeaFactory", 2)
                .putExtra("com.huawei.sns.EXTRA_IS_LOGIN", true).putExtra("com.huawei.sns.EXTRA_ID", "1001")
                .putExtra("com.huawei.sns.EXTRA_TOKEN", "tok-1001");
        SNS_MainActivity main = Robolectric.buildActivity(SNS_MainActivity.class, intent).setup().get();
        PersonListFragment friends = tab(main, 0);
        PersonListFragment ranking = tab(main, 1);
        // Both lists load asynchronously; the ranking holds the user as well as the one friend,
        // hence two entries.
        Host.waitUntil(() -> friends.logic.getPersons().size() == 1 && ranking.logic.getPersons().size() == 2);
        assertEquals("Ann", nicks(friends.logic.getPersons()));
        assertEquals("Ann Cy", nicks(ranking.logic.getPersons()));

        ((ListView) friends.getView()).performItemClick(null, 1, 0);
        // The intent started by the item click is replayed to build the detail activity with the
        // same person data.
        SNS_PersonDetailActivity detail = Robolectric.buildActivity(SNS_PersonDetailActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // The level shown comes from the server's data for that friend.
        assertEquals("2", ((TextView) detail.findViewById(R.id.person_detail_level_tv)).getText().toString());
        Button follow = (Button) detail.findViewById(R.id.person_detail_follow_btn);
        // A friend who is already followed shows the cancel-follow label.
        assertEquals(detail.getString(R.string.sns_cancel_follow), follow.getText().toString());

        follow.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unfollow is sent after the positive button, and the label turns to follow once the
        // answer arrives.
        Host.waitUntil(() -> detail.getString(R.string.sns_follow).equals(follow.getText().toString()));
        // The friends list does not update on its own; refresh reloads it from the server.
        friends.logic.refresh();
        Host.waitUntil(() -> friends.logic.getPersons().isEmpty());
        assertEquals("", nicks(friends.logic.getPersons()));

        // A second click follows again without a dialog being answered here.
        follow.performClick();
        Host.waitUntil(() -> detail.getString(R.string.sns_cancel_follow).equals(follow.getText().toString()));
        friends.logic.refresh();
        Host.waitUntil(() -> friends.logic.getPersons().size() == 1);
        assertEquals("Ann", nicks(friends.logic.getPersons()));
    }

    @Test
    public void aFoundPersonShowsWithoutTheNoOneHereNote() throws Exception {
        Intent intent = new Intent(app, SNS_SearchPersonActivity.class).putExtra("SEACH_EDIT_TEXT", "bo");
        SNS_SearchPersonActivity search = Robolectric.buildActivity(SNS_SearchPersonActivity.class, intent)
                .setup().get();
        ListView list = (ListView) search.findViewById(R.id.listview);
        // The no-record view turns GONE once results arrive, so the wait ends only after the
        // search is done.
        Host.waitUntil(() -> search.findViewById(R.id.norecord).getVisibility() == View.GONE);
        assertEquals(View.GONE, search.findViewById(R.id.norecord).getVisibility());
        // ListView.getCount includes headers and footers, so the assertion leaves exactly one
        // result row.
        assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount());
    }
}
