/*
 * Tests the moments content provider through a ContentResolver: rows are built with one helper,
 * inserted under moment, comment, like and "my moments" addresses, then read back by a post_id
 * query parameter. Together the tests cover a moment stored alongside its pictures, comments and
 * likes, replacement of a row by the same actId, status updates, the filter by poster, and refusal
 * of unknown addresses.
 */
package com.huawei.bone.social.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialProviderTest {

    /**
     * Reset in setUp, so every test reads and writes through the resolver of the Robolectric test
     * application.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Every row gets postedby 7, which myMomentsAreThoseOfTheGivenUser relies on when it filters
     * by "7".
     */
    private static ContentValues row(long actId, long parentId, String type, String value, long postedOn) {
        ContentValues v = new ContentValues();
        v.put("actId", actId);
        v.put("actParentId", parentId);
        v.put("type", type);
        v.put("value", value);
        v.put("postedby", 7L);
        v.put("postedon", postedOn);
        return v;
    }

    /**
     * The filter travels as a post_id query parameter rather than a selection, and the cursor is
     * closed in finally once its count has been read.
     */
    private int count(Uri uri, String postId) {
        Cursor c = resolver.query(uri.buildUpon().appendQueryParameter("post_id", postId).build(), null, null,
                null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void keepsAMomentWithItsPicturesCommentsAndLikes() {
        ContentValues moment = row(10, 10, "POST_MOMENTS", "hello", 100);
        // Two comma-separated paths, one local and one on a server; the provider is expected to
        // turn them into two image rows.
        moment.put("images", "/sdcard/a.jpg,http://server/b.jpg");
        assertNotNull(resolver.insert(MomentsUri.momentsUri, moment));
        resolver.bulkInsert(MomentsUri.commentsUri, new ContentValues[] {
            row(11, 10, "EVENT_COMMENT", "nice", 101), row(12, 10, "EVENT_COMMENT", "yes", 102)});
        // A like uses the same row shape as a comment and differs only by type and address, with
        // an empty value.
        resolver.insert(MomentsUri.likesUri, row(13, 10, "EVENT_LIKE", "", 103));

        Cursor post = resolver.query(MomentsUri.postUri.buildUpon().appendQueryParameter("post_id", "10").build(),
                null, null, null, null);
        post.moveToFirst();
        assertEquals("hello", post.getString(post.getColumnIndex("value")));
        post.close();
        // Two comments and one like under the same parent 10 show that the comment and like
        // addresses each see only their own rows.
        assertEquals(2, count(MomentsUri.commentsUri, "10"));
        assertEquals(1, count(MomentsUri.likesUri, "10"));

        Cursor images = resolver.query(MomentsUri.imagesUri.buildUpon().appendQueryParameter("post_id", "10").build(),
                null, null, null, null);
        // Two image rows, one for each entry in the comma-separated images value.
        assertEquals(2, images.getCount());
        images.moveToFirst();
        // A local picture is still to be uploaded; one on the server is not.
        assertEquals(1, images.getInt(images.getColumnIndex("dirty")));
        images.moveToNext();
        assertEquals(0, images.getInt(images.getColumnIndex("dirty")));
        images.close();

        // Deleting likes leaves the comments alone.
        assertEquals(1, resolver.delete(MomentsUri.likesUri, "actParentId = 10", null));
        assertEquals(0, count(MomentsUri.likesUri, "10"));
        assertEquals(2, count(MomentsUri.commentsUri, "10"));
    }

    @Test
    public void sameIdReplacesAndStatusUpdates() {
        ContentValues first = row(-5, -5, "POST_MOMENTS", "draft", 1);
        first.put("dirty", 1);
        resolver.insert(MomentsUri.momentsUri, first);
        // Same actId -5 again: the check below finds one row holding "final", so the second insert
        // replaces the first instead of adding to it.
        resolver.insert(MomentsUri.momentsUri, row(-5, -5, "POST_MOMENTS", "final", 2));
        ContentValues sent = new ContentValues();
        sent.put("dirty", 0);
        // The status address updates by the given selection; after it, dirty for actId -5 reads 0.
        resolver.update(MomentsUri.momentStatusUri, sent, "actId = -5", null);
        Cursor c = resolver.query(MomentsUri.postUri.buildUpon().appendQueryParameter("post_id", "-5").build(),
                null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("final", c.getString(c.getColumnIndex("value")));
        assertEquals(0, c.getInt(c.getColumnIndex("dirty")));
        c.close();
    }

    @Test
    public void myMomentsAreThoseOfTheGivenUser() {
        ContentValues mine = row(1, 1, "POST_MOMENTS", "mine", 5);
        ContentValues other = row(2, 2, "POST_MOMENTS", "other", 6);
        other.put("postedby", 8L);
        assertEquals(2, resolver.bulkInsert(MomentsUri.MY_MOMENTS, new ContentValues[] {mine, other}));
        // On this address the selection argument carries the poster id "7", not SQL, and only the
        // row posted by 7 comes back.
        Cursor c = resolver.query(MomentsUri.MY_MOMENTS, null, "7", null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownAddressIsRefused() {
        // A path the provider does not match makes query throw IllegalArgumentException.
        resolver.query(Uri.parse("content://com.huawei.bone.activities/unknown"), null, null, null, null);
    }

    @Test
    public void unknownInsertGivesNoUri() {
        // Inserting into the images address is not supported, so insert returns null instead of a
        // row Uri.
        assertNull(resolver.insert(MomentsUri.imagesUri, row(3, 3, "POST_MOMENTS", "x", 1)));
    }
}
