/*
 * Registers the third-party data provider under its authority and takes one row through insert,
 * update by row address, query by user and delete by user, checking each step's count or value.
 */
package com.huawei.bone.thirdpartyheath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdpartyHeathDataProvideTest {

    private static final Uri TABLE = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");

    @Test
    public void anAccountRowIsInsertedQueriedUpdatedAndDeleted() {
        // Registering the provider here lets the resolver route the table address to it.
        Robolectric.setupContentProvider(ThirdpartyHeathDataProvide.class, "com.bone.thirdpartyheath");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("type", "myfitnesspal");
        values.put("userid", "u1");
        values.put("accesstoken", "at");
        Uri row = resolver.insert(TABLE, values);
        // The insert returns the row's address; its last segment is the new id, which must be
        // positive.
        long id = ContentUris.parseId(row);
        assertTrue(id > 0);

        ContentValues update = new ContentValues();
        update.put("accesstoken", "at2");
        // Updating by the row address with no selection touches exactly that one row.
        assertEquals(1, resolver.update(ContentUris.withAppendedId(TABLE, id), update, null, null));

        // The cursor is read on its first row, which holds u1's updated token.
        Cursor cursor = resolver.query(TABLE, null, "userid=?", new String[] {"u1"}, "id asc");
        assertTrue(cursor.moveToFirst());
        assertEquals("at2", cursor.getString(cursor.getColumnIndex("accesstoken")));
        cursor.close();

        // Deleting by selection reports one row removed.
        assertEquals(1, resolver.delete(TABLE, "userid=?", new String[] {"u1"}));
    }
}
