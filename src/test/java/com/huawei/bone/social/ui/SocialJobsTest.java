/*
 * Runs whole social tasks end to end. Screens are opened the way the app opens them and their
 * buttons are clicked. Started service intents are handed to the sync service by hand, and the
 * outcome is read back from the moments table. The SocialSession rule wraps every test, and its
 * serve() makes the server answer, so a post made before serve() sees its sync fail. The helpers
 * chain in one order: newMoment() opens the editor, post() fills and sends it, runSync() delivers
 * the queued service starts, and sent() polled through Host.waitUntil waits for the row to be
 * stored as synced.
 */
package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.social.R;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.service.SocialSyncService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.SocialSession;

/**
 * The social jobs of signed-in user Cy (1001), from the social screens, against the replacement
 * social server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Being a JUnit rule, the session is set up and torn down around every test.
     */
    @Rule
    public final SocialSession session = new SocialSession();

    /** Hands the service intents that the app started to the sync service, as Android would. */
    private void runSync() {
        Intent started;
        // Robolectric does not run started services by itself, so each queued start is pulled off
        // the application's shadow until none is left.
        while ((started = Shadows.shadowOf(app).getNextStartedService()) != null) {
            // Only starts aimed at SocialSyncService are run; any other queued start is dropped.
            if (SocialSyncService.class.getName().equals(started.getComponent().getClassName())) {
                // Each start builds a new service instance, then delivers the intent with flags 0
                // and start id 1.
                Robolectric.buildService(SocialSyncService.class, started).create().startCommand(0, 1);
            }
        }
    }

    private Cursor row(String where) {
        // The where text is put straight into the SQL, so callers pass a complete condition with
        // its own quotes.
        Cursor c = new MomentsDbHelper(app).getReadableDatabase().rawQuery("SELECT * FROM moments WHERE " + where, null);
        // The cursor is moved to its first row so callers can read columns at once, and the caller
        // must close it; on no match it has no row to read.
        c.moveToFirst();
        return c;
    }

    private boolean sent(String where) {
        // A row counts as sent once it is no longer dirty and holds a positive server id; exactly
        // one such row must match, so zero or duplicate matches both give false.
        Cursor c = row(where + " AND dirty = 0 AND actId > 0");
        try {
            return c.getCount() == 1;
        } finally {
            c.close();
        }
    }

    /** Opens the new moment screen from the moments tab, as its button does. */
    private NewMomentActivity newMoment() {
        // Key 2 opens the launcher on the moments tab, the tab tagged "moments" in a later test.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(app, LauncherActivity.class).putExtra("choose_fragemnt_key", 2)).setup().get();
        ArrayList<View> found = new ArrayList<View>();
        // The button is found by its label text, and the first match is clicked.
        launcher.getWindow().getDecorView().findViewsWithText(found, launcher.getString(R.string.IDS_social_new_moment),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The click only queues an activity start, so the editor is built by hand from that
        // intent.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(NewMomentActivity.class, next).setup().get();
    }

    private void post(NewMomentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.status_edit_text)).setText(text);
        // Whether the moment reached the server is checked only after runSync() delivers the
        // queued service starts.
        activity.findViewById(R.id.okk_btn).performClick();
    }

    @Test
    public void twoMomentsOneWithAPictureArePostedFromTheMomentsTab() throws Exception {
        // The server answers from the start here, so the first sync goes through.
        session.serve();
        post(newMoment(), "first walk");
        runSync();
        Host.waitUntil(() -> sent("value = 'first walk'"));
        Cursor first = row("value = 'first walk'");
        // 9003 is the server id this first post is expected to get.
        assertEquals(9003, first.getLong(first.getColumnIndex("actId")));
        first.close();

        // The picture's bytes are arbitrary; the test checks only that the file ends up on the
        // server.
        File picture = new File(app.getFilesDir(), "hill.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {1, 2, 3});
        out.close();
        NewMomentActivity second = newMoment();
        ((GridView) second.findViewById(R.id.gridViewCustom)).performItemClick(null, 0, 0);
        // Clicking the first grid cell starts the picker for a result. The picker's answer is fed
        // back by hand with result code 1001, type "mainok" and the chosen path.
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(second).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture.getPath());
        Shadows.shadowOf(second).receiveResult(gallery.intent, 1001,
                new Intent().putExtra("type", "mainok").putStringArrayListExtra("SelectedImages", chosen));
        post(second, "hill top");
        runSync();
        Host.waitUntil(() -> sent("value = 'hill top'"));
        // 9004 is the server id the second post is expected to get, and its images are looked up
        // by that id.
        Cursor image = new MomentsDbHelper(app).getImages("9004");
        assertTrue(image.moveToFirst());
        // The image row's value must now be a URL under the server's files path rather than the
        // local file path.
        assertTrue(image.getString(image.getColumnIndex("value")).startsWith("http://127.0.0.1:8080/social/files/"));
        image.close();
    }

    @Test
    public void aFriendsMomentIsLikedAndCommentedFromTheRanking() throws Exception {
        session.serve();
        // Key 1 opens the launcher on the ranking tab.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(app, LauncherActivity.class).putExtra("choose_fragemnt_key", 1)).setup().get();
        // The fragment tagged "ranking" has a ListView as its whole view.
        ListView ranking = (ListView) launcher.getSupportFragmentManager().findFragmentByTag("ranking").getView();
        // Ranking rows arrive from the server, so the test waits until both rows are there.
        Host.waitUntil(() -> ranking.getAdapter().getCount() == 2);
        // Rows are plain strings, and Ann's row comes first.
        assertEquals("1. Ann  9200", ranking.getAdapter().getItem(0));
        ranking.performItemClick(null, 0, 0);

        MyMomentsMainActivity anns = Robolectric.buildActivity(MyMomentsMainActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView moments = (ListView) anns.findViewById(R.id.list_view);
        // The screen's adapter wraps another one, and the wrapped adapter holds the moments, one
        // of them Ann's.
        Host.waitUntil(() -> anns.adapter.getWrappedAdapter().getCount() == 1);
        // The header text also loads late, so it is waited for as well.
        Host.waitUntil(() -> "Her moments".equals(((TextView) anns.findViewById(R.id.header)).getText().toString()));
        // List positions count header views first, so the first moment sits at
        // getHeaderViewsCount().
        moments.performItemClick(null, moments.getHeaderViewsCount(), 0);

        MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class,
                Shadows.shadowOf(anns).getNextStartedActivity()).setup().get();
        Host.waitUntil(() -> "river run".equals(detail.postTitleView.getText().toString()));
        // More is opened first, as a user would, before like and comment are tapped.
        detail.findViewById(R.id.id_more_image).performClick();
        detail.findViewById(R.id.id_like_image).performClick();
        // The like shows the signed-in user's name at once, before any sync.
        assertTrue(((TextView) detail.findViewById(R.id.moments_praise_tv)).getText().toString().contains("Cy"));
        detail.findViewById(R.id.id_comment_image).performClick();
        ((EditText) detail.findViewById(R.id.comments_edit_text)).setText("nice one");
        detail.findViewById(R.id.send_comment_btn).performClick();
        runSync();
        // The like must be stored as Cy's, and both rows must point at moment 9001, each with its
        // own server id.
        Host.waitUntil(() -> sent("type = 'EVENT_LIKE' AND postedby = 1001 AND actParentId = 9001")
                && sent("type = 'EVENT_COMMENT' AND actParentId = 9001"));
        // The first EVENT_COMMENT row must hold the typed text.
        Cursor comment = row("type = 'EVENT_COMMENT'");
        assertEquals("nice one", comment.getString(comment.getColumnIndex("value")));
        comment.close();
    }

    @Test
    public void aFriendsMomentShowsInTheMomentsTabWithItsPeoplesNames() throws Exception {
        session.serve();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(app, LauncherActivity.class).putExtra("choose_fragemnt_key", 2)).setup().get();
        // The moments fragment's view is a group whose second child is the list.
        ListView moments = (ListView) ((ViewGroup) launcher.getSupportFragmentManager().findFragmentByTag("moments")
                .getView()).getChildAt(1);
        // The wait also covers Bo's name in the account cache, so that the liked-by line is read
        // only after that name is known.
        Host.waitUntil(() -> moments.getAdapter().getCount() == 1
                && "Bo".equals(com.huawei.bone.social.util.AccountManager.getInstance().getUser(2002).displayName));
        // the row says who posted it and who liked it
        ViewGroup row = (ViewGroup) moments.getAdapter().getView(0, null, moments);
        // Children 0, 1 and 3 of a row hold the poster, the title and the liked-by line.
        assertEquals("Ann", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("river run", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(launcher.getString(R.string.IDS_social_liked_by, "Bo"), ((TextView) row.getChildAt(3)).getText().toString());
        moments.performItemClick(null, 0, 0);

        MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView poster = (TextView) detail.findViewById(R.id.moment_profile_name);
        Host.waitUntil(() -> "Ann".equals(poster.getText().toString()));
        // The detail screen lists the users who liked the moment by name only.
        assertEquals("Bo", ((TextView) detail.findViewById(R.id.moments_praise_tv)).getText().toString());
    }

    @Test
    public void aPostThatFailedIsSentByTheRetry() throws Exception {
        // serve() has not been called yet, so this first sync fails.
        post(newMoment(), "offline run");
        runSync();
        ShadowAlarmManager alarms = Shadows.shadowOf((android.app.AlarmManager) app.getSystemService(
                android.content.Context.ALARM_SERVICE));
        // A failed sync schedules a retry alarm, and the test waits until one is set.
        Host.waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        assertFalse(sent("value = 'offline run'"));

        session.serve();
        // Firing the alarm's PendingIntent sends its broadcast, and idling the main looper
        // delivers it. The sync start that follows is then run by runSync().
        alarms.getNextScheduledAlarm().operation.send();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        runSync();
        Host.waitUntil(() -> sent("value = 'offline run'"));
        assertTrue(sent("value = 'offline run'"));
    }
}
