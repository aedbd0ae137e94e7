/*
 * Drives four picture screens of a new moment through Robolectric. Each screen is built from an
 * Intent carrying the extras it reads, then clicked, then checked through its shadow for the
 * result code and result Intent it finishes with. The crop test writes real PNG files into a JUnit
 * temporary folder so the screen has a file it can decode. The other tests pass paths that need
 * not exist. Every test builds its own activities, so the tests share only the application.
 */
package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.Host;
import com.huawei.bone.social.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The picture screens of a new moment: folders, crop, viewer and full-screen picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards, holding the files that
     * picture() writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes an all-black RGB PNG of the given size and returns its absolute path, for screens
     * that must decode a real file; for example, picture("p.png", 520, 400) yields a 520 by 400
     * image.
     */
    private String picture(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void folderListShowsTheGalleryAndPickingItReturnsItsPictures() throws InterruptedException {
        // Asks for the folder list with two paths already selected and a count of 2; the result
        // below hands the count back as 2 and the album list back empty.
        Intent intent = new Intent(app, ImageFolderActivity.class).putExtra("count", 2)
                .putStringArrayListExtra("selectedImages", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg")))
                .putExtra("albumImage", "/a.jpg");
        ImageFolderActivity activity = Robolectric.buildActivity(ImageFolderActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter is set only once the folders have loaded, which setup() does not wait for,
        // so the test polls for it.
        Host.waitUntil(() -> list.getAdapter() != null);
        // One folder is listed, the gallery, whose name comes from a string resource rather than
        // from a directory.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.IDS_social_str_gallery), activity.folders.get(0).getName());

        // Robolectric may not have laid out a child yet, so a null view is passed in that case;
        // position 0 still picks the gallery.
        list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(0) : null, 0, 0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        // 1007 is the result code this screen finishes with after a folder is picked.
        assertEquals(1007, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(activity.getString(R.string.IDS_social_str_gallery), result.getStringExtra("Folder"));
        assertEquals(2, result.getIntExtra("count", 0));
        assertEquals(0, result.getStringArrayListExtra("ALBUM").size());
    }

    @Test
    public void cropShowsThePictureAndConfirmHandsTheCropBack() throws Exception {
        // The picture must exist and decode, since the check below needs the crop view to hold a
        // drawable.
        Intent intent = new Intent(app, MomentsImageCropActivity.class).putExtra("image_path", picture("p.png", 520, 400));
        MomentsImageCropActivity activity = Robolectric.buildActivity(MomentsImageCropActivity.class, intent).setup().get();
        assertNotNull(activity.cropView.getDrawable());

        // Confirming finishes with RESULT_OK and puts the cropped image in the result under
        // "bitmap".
        activity.findViewById(R.id.pick_img).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(Shadows.shadowOf(activity).getResultIntent().hasExtra("bitmap"));

        // A second screen is built from the same intent because the first one has already
        // finished; back finishes it with RESULT_CANCELED.
        MomentsImageCropActivity back = Robolectric.buildActivity(MomentsImageCropActivity.class, intent).setup().get();
        back.findViewById(R.id.backButton).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(back).getResultCode());
    }

    @Test
    public void viewerDeletesThePictureShownAndHandsBackTheRest() {
        // Three local paths are opened at index 1, so "/b.jpg" is the page shown.
        Intent intent = new Intent(app, SlideImagesActivity.class).putExtra("type", "local")
                .putStringArrayListExtra("paths", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("index", 1);
        SlideImagesActivity activity = Robolectric.buildActivity(SlideImagesActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Deleting the shown page leaves two pages, and the counter reads "2/2", so the pager
        // stays on the second position, which is now "/c.jpg".
        activity.findViewById(R.id.deleteButton).performClick();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.count)).getText().toString());

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes with result code 3 and hands back the paths left after the delete, in
        // their first order.
        assertEquals(3, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/a.jpg", "/c.jpg"),
                Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("updated_paths"));
    }

    @Test
    public void fullScreenPickerTicksThePageAndOkHandsBackTheTicked() {
        // Two paths are opened on page 1 with nothing selected or previewed, so with no tick the
        // OK button starts disabled.
        Intent intent = new Intent(app, ViewFullScreenActivity.class).putExtra("type", "all")
                .putStringArrayListExtra("paths", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg")))
                .putStringArrayListExtra("selectedImages", new ArrayList<String>())
                .putStringArrayListExtra("previewImage", new ArrayList<String>()).putExtra("index", 1);
        ViewFullScreenActivity activity = Robolectric.buildActivity(ViewFullScreenActivity.class, intent).setup().get();
        assertFalse(activity.findViewById(R.id.ok_btn).isEnabled());
        assertEquals(2, activity.viewPager.getAdapter().getCount());

        CheckBox tick = (CheckBox) activity.findViewById(R.id.itemCheckBox);
        // Ticking the box on page 1 selects "/b.jpg", enables OK and shows a count of 1.
        tick.performClick();
        assertTrue(activity.findViewById(R.id.ok_btn).isEnabled());
        assertEquals("1", ((TextView) activity.findViewById(R.id.img_select_count)).getText().toString());

        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
        // OK finishes with result code 5005, type "ok" and exactly the ticked paths.
        assertEquals(5005, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("ok", result.getStringExtra("type"));
        assertEquals(Arrays.asList("/b.jpg"), result.getStringArrayListExtra("SelectedImages"));
    }
}
