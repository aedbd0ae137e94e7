/*
 * Exercises the medal wall and medal sharing. The first test stores a medal record through the
 * service and builds the medal screen. It then checks the adapter's obtained flags, the detail
 * panel that a tap opens and that back hides again. The second test taps a medal and follows the
 * share button to the share card activity. It then drives the card's dialog to the system chooser,
 * checking that the medal name and description travel in the extras and end up in the shared text.
 */
package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.achievement.AchieveArrays;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.service.AchieveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AchieveMedalActivityTest {

    @Test
    public void showsTheMedalsKeptAndTheDetailOfTheOneTapped() {
        Application app = RuntimeEnvironment.getApplication();
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        AchieveInfo info = new AchieveInfo();
        info.setResourceType(5);
        // With this stored medal string, the test expects grid position 0 to be obtained and
        // position 1 not; it fixes that mapping without deriving it.
        info.setMedals("A5");
        service.saveData(info);
        AchieveMedalActivity activity = Robolectric.buildActivity(AchieveMedalActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The adapter is read directly as a field, so the test depends on it being reachable from
        // this package.
        assertEquals(true, activity.adapter.isObtained(0));
        assertEquals(false, activity.adapter.isObtained(1));
        GridView grid = (GridView) activity.findViewById(AchieveIds.medal_gridview);
        // With a null view, performItemClick still fires the grid's item listener for position 0,
        // as a real tap would.
        grid.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(AchieveIds.madel_detail).getVisibility());
        String[] names = activity.getResources().getStringArray(AchieveArrays.achieve_medal);
        // The detail shows entry 0 of the medal name array, so grid position 0 maps to index 0 of
        // that array.
        assertEquals(names[0], ((TextView) activity.findViewById(AchieveIds.medal_share_text)).getText().toString());
        // Back while the detail is open is expected to hide the panel rather than leave the
        // screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(AchieveIds.madel_detail).getVisibility());
    }

    @Test
    public void sharingAMedalOpensItsCardWhoseDialogSendsItsText() {
        // No medal data is saved in this test, yet tapping position 0 still opens the detail and
        // its share button.
        AchieveMedalActivity activity = Robolectric.buildActivity(AchieveMedalActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((GridView) activity.findViewById(AchieveIds.medal_gridview)).performItemClick(null, 0, 0);
        activity.findViewById(AchieveIds.achieve_medal_share).performClick();
        // getNextStartedActivity removes the recorded intent from the shadow's queue, so each
        // started activity can be read once.
        Intent card = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AchieveMedalShareActivity.class.getName(), card.getComponent().getClassName());
        String name = activity.getResources().getStringArray(AchieveArrays.achieve_medal)[0];
        assertEquals(name, card.getStringExtra("medal_name"));

        // The card is built from the very intent the medal screen sent, so its extras carry over
        // unchanged.
        AchieveMedalShareActivity share = Robolectric.buildActivity(AchieveMedalShareActivity.class, card).setup().get();
        assertEquals(name, ((TextView) share.findViewById(AchieveIds.medal_share_text)).getText().toString());
        // the share dialog is up at once; its first choice hands the medal's text to the phone's apps
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Item 0 of the dialog is the send choice; the activity it starts is a chooser that holds
        // the send intent in EXTRA_INTENT.
        Shadows.shadowOf(dialog).clickOnItem(0);
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins the name and the description with a single newline. The
        // description comes from the card intent's medal_desc extra.
        assertEquals(name + "\n" + card.getStringExtra("medal_desc"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
