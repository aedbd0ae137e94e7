/*
 * Checks the start page flow: StartPageManager picks a stored page at init, and StartPageActivity
 * either ends at once or shows that page with a skip countdown. Test pages go into the database
 * through StartPageDbHelper before init is called, since init reads from there. Their times are
 * written as formatted strings, and the picture is a real PNG file in the app's files directory.
 * Native graphics mode makes the Bitmap calls run real graphics code. The last test feeds the
 * parser and the date helper input they cannot read.
 */
package com.huawei.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.huawei.startpage.db.StartPageDbHelper;
import com.huawei.startpage.ui.StartPageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPageTest {
    /**
     * The Robolectric application, used to write files and to open the database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the default time zone; Locale.US keeps the digits ASCII in the yyyy-MM-dd HH:mm:ss form
     * stored for each page.
     */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private String savePicture() throws Exception {
        // Every call writes the same ad.png, so all items built with it share one file.
        File file = new File(context.getFilesDir(), "ad.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private StartPageItem item(int id, long begin, long end, String picPath) {
        StartPageItem item = new StartPageItem();
        item.id = id;
        item.beginTime = time(begin);
        item.endTime = time(end);
        item.picPath = picPath;
        // 600 seconds, the value the skip countdown starts from.
        item.showSeconds = 600;
        return item;
    }

    @Test
    public void noStartPageEndsAtOnceWithOk() {
        StartPageManager.getInstance().init(context);
        // With nothing stored, init leaves the manager not ready.
        assertFalse(StartPageManager.getInstance().isReady());
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void storedStartPageShowsItsCountdownAndSkipEndsIt() throws Exception {
        long now = System.currentTimeMillis();
        StartPageDbHelper db = new StartPageDbHelper(context);
        // Item 1 ended a minute ago, item 2 is current with its picture on disk, and item 3 is
        // current but its picture file does not exist, so the manager must choose item 2.
        db.insertStartPage(item(1, now - 3600000, now - 60000, savePicture()));
        db.insertStartPage(item(2, now - 60000, now + 3600000, savePicture()));
        db.insertStartPage(item(3, now - 60000, now + 3600000, "/nonexistent.png"));
        db.close();
        StartPageManager.getInstance().init(context);
        assertTrue(StartPageManager.getInstance().isReady());
        assertEquals(2, StartPageManager.getInstance().getStartPageData().id);

        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class).setup();
        StartPageActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        TextView skip = (TextView) activity.findViewById(R.id.tv_delay_time_skip);
        // The countdown has already started from 600 when the text is read, so the pattern accepts
        // Skip 600 or any value from 500 to 599.
        assertTrue(skip.getText().toString().matches("Skip 5\\d\\d|Skip 600"));
        skip.performClick();
        // Skip finishes the screen with RESULT_OK, the same result as when no page is stored.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void unparsableAnswerGivesNoPages() {
        // Text that is not JSON gives null, while an empty JSON object still gives a result;
        // parseDateTime returns 0 for a string it cannot read.
        assertNull(StartPageParser.parse("not json"));
        assertNotNull(StartPageParser.parse("{}"));
        assertEquals(0, StartPageLog.parseDateTime("yesterday"));
    }
}
