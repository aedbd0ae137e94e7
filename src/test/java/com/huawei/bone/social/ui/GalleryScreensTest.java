/*
 * Drives the moment screens under Robolectric: writing a new moment, picking pictures from the
 * gallery, a folder or the camera, and the launcher that picks a fragment from an extra. Screens
 * are chained by intents for result, so the tests take the intent one screen started and feed a
 * made-up result back with receiveResult; the second argument there is the result code, and these
 * screens use 1001 for the gallery and 1007 for the folder list. Pictures travel as lists of path
 * strings under extras such as "SelectedImages", "selected" and "ALBUM".
 */
package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.UriCallback;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.service.SocialSyncService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The moment screens: writing a new moment, the gallery and album pickers, and the launcher that
 * hosts ranking and moments.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A mutable ArrayList, since the string list extras take an ArrayList rather than any List.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    @Test
    public void newMomentPostsItsTextOnceThereIsText() {
        // setup runs create, start and resume, so the views and their listeners are ready.
        NewMomentActivity activity = Robolectric.buildActivity(NewMomentActivity.class).setup().get();
        Button ok = (Button) activity.findViewById(R.id.okk_btn);
        // With no text yet, the OK button stays hidden.
        assertEquals(View.INVISIBLE, ok.getVisibility());

        ((EditText) activity.findViewById(R.id.status_edit_text)).setText("  morning run ");
        // Setting text alone brings the button back and enables it.
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertTrue(ok.isEnabled());
        ok.performClick();

        Cursor c = app.getContentResolver().query(MomentsUri.momentsUri, null, null, null, null);
        assertTrue(c.moveToFirst());
        // The stored text is trimmed: "  morning run " is saved as "morning run", with dirty 1
        // until the sync service sends it.
        assertEquals("morning run", c.getString(c.getColumnIndex("value")));
        assertEquals(1, c.getInt(c.getColumnIndex("dirty")));
        c.close();
        // Posting also starts SocialSyncService with SYNC_MOMENT, and the screen then finishes.
        Intent sync = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SocialSyncService.class.getName(), sync.getComponent().getClassName());
        assertEquals("SYNC_MOMENT", sync.getStringExtra("SYNC_TYPE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newMomentShowsThePicturesTheGalleryHandsBack() {
        NewMomentActivity activity = Robolectric.buildActivity(NewMomentActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridViewCustom);
        // Tapping the first grid cell opens the gallery for result with request code 1001.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(1001, gallery.requestCode);

        Intent result = new Intent().putExtra("type", "mainok")
                .putStringArrayListExtra("SelectedImages", list("/p/a.jpg", "/p/b.jpg"));
        // Result code 1001 with type "mainok" is the gallery's answer that carries a selection.
        Shadows.shadowOf(activity).receiveResult(gallery.intent, 1001, result);

        // Three cells: the two returned pictures plus one more cell, which is also present with no
        // pictures.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("/p/a.jpg", activity.imagePaths.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.okk_btn).getVisibility());
        assertTrue(activity.findViewById(R.id.okk_btn).isEnabled());
    }

    @Test
    public void newMomentShowsThePictureTheCameraTookWhereItWasTold() {
        NewMomentActivity activity = Robolectric.buildActivity(NewMomentActivity.class).setup().get();
        Uri picture = Uri.fromFile(new File(activity.getFilesDir(), "moment_1.jpg"));
        ((UriCallback) activity).setCameraUri(picture);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(camera, 1);
        // RESULT_OK with null data: the activity takes the picture path from the Uri it was given.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(picture.getPath(), activity.imagePaths.get(0));
        // Two cells: the one camera picture plus the extra cell.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridViewCustom)).getAdapter().getCount());
    }

    /**
     * Opens the gallery with camera path "/cam.png", no checked positions and the given starting
     * selection.
     */
    private CustomGalleryActivity openGallery(ArrayList<String> selected) {
        Intent intent = new Intent(app, CustomGalleryActivity.class).putExtra("camera", "/cam.png")
                .putIntegerArrayListExtra("checkedPos", new ArrayList<Integer>())
                .putStringArrayListExtra("selected", selected);
        return Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void galleryClosesUnchangedWithoutAskingAndAsksWhenTheSelectionChanged() {
        // Starting with a selection of just "/cam.png", OK is disabled and closing finishes at
        // once with result 1001 and type "mainclose".
        CustomGalleryActivity activity = openGallery(list("/cam.png"));
        assertFalse(activity.findViewById(R.id.ok_btn).isEnabled());
        activity.findViewById(R.id.close_btn).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadow.getResultCode());
        assertEquals("mainclose", shadow.getResultIntent().getStringExtra("type"));

        // Starting with a different selection, closing does not finish but shows a dialog.
        CustomGalleryActivity changed = openGallery(list("/p/a.jpg"));
        changed.findViewById(R.id.close_btn).performClick();
        assertFalse(changed.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void galleryShowsTheFolderPickedAndOpensTheFolderList() {
        CustomGalleryActivity activity = openGallery(list());
        // The folder button opens ImageFolderActivity for result with request code 1007.
        activity.findViewById(R.id.galleryBtn).performClick();
        ShadowActivity.IntentForResult folders = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageFolderActivity.class.getName(), folders.intent.getComponent().getClassName());
        assertEquals(1007, folders.requestCode);

        Intent picked = new Intent().putExtra("Folder", "Camera").putExtra("count", 0)
                .putStringArrayListExtra("selectedImages", list())
                .putStringArrayListExtra("ALBUM", list("/p/a.jpg", "/p/b.jpg"));
        // Result code 1007 with a folder name and its pictures under "ALBUM".
        Shadows.shadowOf(activity).receiveResult(folders.intent, 1007, picked);
        assertEquals("Camera", ((Button) activity.findViewById(R.id.galleryBtn)).getText().toString());
        // Three cells: the two album pictures plus one more cell.
        assertEquals(3, activity.imageGrid.getAdapter().getCount());
    }

    @Test
    public void albumOkOpensTheNewMomentWithTheSelection() {
        Intent intent = new Intent(app, AlbumImagesActivity.class).putExtra("Folder", "Camera")
                .putStringArrayListExtra("ALBUM", list("/p/a.jpg")).putStringArrayListExtra("imageList", list());
        AlbumImagesActivity activity = Robolectric.buildActivity(AlbumImagesActivity.class, intent).setup().get();
        assertEquals("Camera", ((Button) activity.findViewById(R.id.galleryBtn)).getText().toString());
        assertFalse(activity.findViewById(R.id.ok_btn).isEnabled());

        activity.findViewById(R.id.galleryBtn).performClick();
        // From the album screen the folder list is started with a plain startActivity, not for
        // result.
        Intent folders = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFolderActivity.class.getName(), folders.getComponent().getClassName());

        // OK hands the selection to a new NewMomentActivity, sets result code 1001 and finishes
        // the album screen.
        activity.findViewById(R.id.ok_btn).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMomentActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringArrayListExtra("SelectedImages"));
        assertEquals(1001, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumShowsTheFolderPicturesWithThePriorSelectionTicked() {
        Intent intent = new Intent(app, AlbumImagesActivity.class).putExtra("Folder", "Camera")
                .putStringArrayListExtra("ALBUM", list("/p/a.jpg", "/p/b.jpg"))
                .putStringArrayListExtra("imageList", list("/p/b.jpg"));
        // Three cells for the two album pictures, with "/p/b.jpg" from "imageList" ticked, which
        // is why OK starts enabled.
        AlbumImagesActivity activity = Robolectric.buildActivity(AlbumImagesActivity.class, intent).setup().get();
        assertEquals(3, ((GridView) activity.findViewById(R.id.PhoneImageGrid)).getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.ok_btn).isEnabled());
        activity.findViewById(R.id.ok_btn).performClick();
        // Only the ticked picture is handed on.
        assertEquals(list("/p/b.jpg"), Shadows.shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("SelectedImages"));
    }

    /**
     * The extra key is spelled exactly as the activity reads it; changing it here would break
     * every launcher case.
     */
    private LauncherActivity openLauncher(int type) {
        Intent intent = new Intent(app, LauncherActivity.class).putExtra("choose_fragemnt_key", type);
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    @Test
    public void launcherHostsMomentsOrRankingAndForwardsOrClosesOtherwise() {
        // Type 2 shows the "moments" fragment and stores privacySetFlags as "11111".
        LauncherActivity moments = openLauncher(2);
        assertNotNull(moments.getSupportFragmentManager().findFragmentByTag("moments"));
        assertEquals("11111", com.huawei.bone.social.util.PreferenceUtil.getString(moments, "privacySetFlags", ""));
        assertNotNull(openLauncher(1).getSupportFragmentManager().findFragmentByTag("ranking"));

        // Type 3 forwards to the host app's home activity and finishes, while an unhandled type
        // such as 7 only finishes.
        LauncherActivity home = openLauncher(3);
        assertEquals("com.huawei.sns.ui.HomeActivity",
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(openLauncher(7).isFinishing());
    }
}
