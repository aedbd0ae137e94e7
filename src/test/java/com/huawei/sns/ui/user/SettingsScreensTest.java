/*
 * Checks the chat and message settings screens with user 5 signed in before each test, reading and
 * writing that account's UserPreferenceStore. The chat test first puts a message row into the
 * content provider. It then toggles enter-to-send through its row, confirms the clear dialog and
 * polls the provider until no messages are left. The message test stores a do-not-disturb start
 * time before the screen is built, so the screen reads it at creation. It then switches
 * notifications off and do-not-disturb on to check which views show and respond.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.storage.preference.UserPreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The chat and message settings screens store their switches for the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Runs before each test so both screens and the preference store work against account 5.
     */
    @Before
    public void signIn() {
        Host.signInSns(5L);
    }

    @Test
    public void chatSettingRowTogglesEnterToSendAndClearEmptiesTheHistory() {
        ContentValues message = new ContentValues();
        message.put("user_id", 9L);
        message.put("content", "hi");
        // The row is inserted before the activity is built, so there is a history for the clear
        // button to remove.
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.MESSAGE_URI, message);
        ChatSettingActivity activity = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        Switch enterSend = (Switch) activity.findViewById(R.id.switch_chat);
        assertFalse(enterSend.isChecked());

        // The row click flips the switch and also stores the new value under enter_send_msg for
        // account 5, as the next asserts check.
        activity.findViewById(R.id.layout_chat).performClick();

        assertTrue(enterSend.isChecked());
        assertTrue(UserPreferenceStore.getInstance(5L).getBoolean("enter_send_msg", false));

        activity.findViewById(R.id.layout_clear_record).performClick();
        // The clear row opens an AlertDialog, and its positive button confirms the deletion.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click does not wait for the delete, so the test polls the provider and closes every
        // cursor it opens.
        Host.waitUntil(() -> {
            Cursor rows = activity.getContentResolver().query(DBConstants.MESSAGE_URI, null, null, null, null);
            int count = rows.getCount();
            rows.close();
            return count == 0;
        });
        Cursor left = activity.getContentResolver().query(DBConstants.MESSAGE_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void messageSettingShowsStoredTimesAndHidesDetailsWhenNotificationsGoOff() {
        // The time is stored as minutes after midnight: 22 * 60 + 30 = 1350, which the screen
        // shows as 22:30.
        UserPreferenceStore.getInstance(5L).putLong("no_disturb_start_time", 22 * 60 + 30);
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertEquals("22:30", ((TextView) activity.findViewById(R.id.text_start_time_name)).getText().toString());
        // No end time is stored, so the screen shows 09:00 prefixed with the morning string, while
        // the start time gets no prefix.
        assertEquals(activity.getString(R.string.sns_morning) + "09:00",
                ((TextView) activity.findViewById(R.id.text_end_time_name)).getText().toString());
        View details = activity.findViewById(R.id.layout_notification_set_detail);
        assertEquals(View.VISIBLE, details.getVisibility());

        ((Switch) activity.findViewById(R.id.switch_message)).setChecked(false);

        // Turning notifications off hides the detail block and stores false under
        // isShowPushNotification; reading with a default of true makes the assert fail if nothing
        // was stored.
        assertEquals(View.GONE, details.getVisibility());
        assertFalse(UserPreferenceStore.getInstance(5L).getBoolean("isShowPushNotification", true));
        // The start time row does not take clicks while do-not-disturb is off.
        assertFalse(activity.findViewById(R.id.layout_start_time).isClickable());
        ((Switch) activity.findViewById(R.id.switch_no_disturb)).setChecked(true);
        // Runs the queued main-looper work so the do-not-disturb change has taken effect before
        // clickability is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.layout_start_time).isClickable());
    }

}
