/*
 * Drives the music management screen under Robolectric. Building it sets the management flag in
 * the shared MusicConfig singleton and selects the N1 tab, and a click on the local label moves
 * the selection and the highlight colour. Bytes handed to BandManager.receive become the N1 tab's
 * song list.
 */
package com.huawei.none.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.health.device.service.BandManager;
import com.huawei.none.manager.MusicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class N1MusicManagementActivityTest {

    @Test
    public void opensOnTheN1TabAndSwitchesToLocalMusic() {
        N1MusicManagementActivity activity = Robolectric.buildActivity(N1MusicManagementActivity.class).setup().get();
        assertTrue(MusicConfig.getInstance().isManagementActive);
        assertTrue(activity.findViewById(R.id.n1_relative).isSelected());
        activity.findViewById(R.id.local_text).performClick();
        // Runs the pending main-looper work, so anything the click posted is done before the
        // selection and colour are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.local_relative).isSelected());
        assertEquals(activity.getResources().getColor(R.color.manager_background_click),
                ((TextView) activity.findViewById(R.id.local_text)).getCurrentTextColor());
        assertEquals(2, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void theSongsTheHeadsetReportsFillTheN1Tab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        N1MusicManagementActivity activity = Robolectric.buildActivity(N1MusicManagementActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The payload is two titles, each ending in a newline; the trailing newline must not add
        // an empty third entry, so the adapter holds two songs with Song B second.
        BandManager.receive(1, "Song A\nSong B\n".getBytes("UTF-8"));
        ShadowLooper.idleMainLooper();
        // The fragment in center_list is read through its root view, which must itself be the
        // ListView.
        ListView songs = (ListView) activity.getFragmentManager().findFragmentById(R.id.center_list).getView();
        assertEquals(2, songs.getAdapter().getCount());
        assertEquals("Song B", songs.getAdapter().getItem(1));
    }
}
