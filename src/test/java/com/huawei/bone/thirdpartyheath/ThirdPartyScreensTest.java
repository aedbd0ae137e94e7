/*
 * Exercises the WeChat and MyFitnessPal setting screens and the third-party sync table behind
 * them, through Robolectric activities and the application's ContentResolver. The MyFitnessPal
 * tests seed the table at the provider's address and call the screen's static helpers to set its
 * remembered state. They then open a fresh screen and check what it shows or leaves in the table.
 */
package com.huawei.bone.thirdpartyheath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.adapter.AccessoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyScreensTest {

    @Test
    public void weChatConnectWithoutABandTellsTheUserItFailed() throws Exception {
        WeChatPublicConnectActivity activity = Robolectric.buildActivity(WeChatPublicConnectActivity.class).setup().get();
        activity.findViewById(R.id.weChatConnect).performClick();
        String failed = activity.getString(R.string.wechat_connect_failed);
        // The failure toast appears only after the connect attempt has run, so the test waits for
        // it.
        Host.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started after a failed connect.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myFitnessPalConnectWithoutItsAppOpensTheStorePage() {
        MyfitnesspalSettingActivity activity = Robolectric.buildActivity(MyfitnesspalSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myfitnesspal_connect).getVisibility());
        // Without a stored account, the connect button is shown and the disconnect button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.myfitnesspal_disconnect).getVisibility());

        activity.findViewById(R.id.myfitnesspal_connect).performClick();

        // Without the app installed, the click opens a store page; each check passes the data
        // string as its failure message.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("id=com.myfitnesspal.android"));
        assertTrue(store.getDataString(), store.getDataString().contains("mfpconnect"));
    }

    /** In a fresh process the screen knows the stored account only from the table; disconnecting deletes it. */
    @Test
    public void myFitnessPalDisconnectDeletesTheStoredAccount() {
        Uri table = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");
        ContentValues row = new ContentValues();
        row.put("type", "myfitnesspal");
        row.put("userid", "u1");
        row.put("last_sync_time", "2026-01-02 10:00:00");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(table, row);
        // The static sync record is reset, so the screen must take the account from the row just
        // inserted.
        MyfitnesspalSettingActivity.resetSyncRecord(0);
        ThirdPartyHealthManager.getInstance(RuntimeEnvironment.getApplication()).setConnected(true);

        MyfitnesspalSettingActivity activity = Robolectric.buildActivity(MyfitnesspalSettingActivity.class).setup().get();
        activity.findViewById(R.id.myfitnesspal_disconnect).performClick();
        // Disconnect asks for confirmation first. The positive button confirms, and idling the
        // main looper runs the queued work before the table is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Cursor left = resolver.query(table, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }

    /** Deleting one row by its address, with a selection of either of two users, leaves the other row. */
    @Test
    public void deletingOneRowByItsAddressKeepsTheOtherRows() {
        Uri table = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put("type", "myfitnesspal");
        row.put("userid", "u1");
        Uri first = resolver.insert(table, row);
        row.put("userid", "u2");
        resolver.insert(table, row);

        // The id in the row address narrows the delete: although the selection names both users,
        // only one row goes and u2's row stays.
        assertEquals(1, resolver.delete(first, "userid = ? or userid = ?", new String[] {"u1", "u2"}));
        Cursor left = resolver.query(table, null, null, null, null);
        assertEquals(1, left.getCount());
        left.close();
    }

    /** Once MyFitnessPal's sign-in has answered, the screen tells when it last synced. */
    @Test
    public void myFitnessPalSignInShowsWhenItLastSynced() {
        // Clears the sync record, then stores tokens holding only an access token through a
        // throwaway screen.
        MyfitnesspalSettingActivity.resetSyncRecord(0);
        Bundle tokens = new Bundle();
        tokens.putString("access_token", "at");
        MyfitnesspalSettingActivity.saveAuthInfoDB(Robolectric.buildActivity(MyfitnesspalSettingActivity.class).setup().get(), tokens);
        // A new screen reads the stored record, and row 1 of its settings list must start with the
        // last-synced label.
        MyfitnesspalSettingActivity activity = Robolectric.buildActivity(MyfitnesspalSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.myfitness_setting_listview);
        String synced = ((AccessoryItem) list.getAdapter().getItem(1)).content;
        assertTrue(synced, synced.startsWith(activity.getString(R.string.last_synced)));
    }
}
