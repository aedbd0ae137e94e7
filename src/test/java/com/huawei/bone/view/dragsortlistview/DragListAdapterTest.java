/*
 * Checks that exchange moves an item within the very list handed to the adapter, and that an
 * out-of-range target leaves the list unchanged.
 */
package com.huawei.bone.view.dragsortlistview;

import static org.junit.Assert.assertEquals;

import com.huawei.bone.db.GeminiContactEntry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragListAdapterTest {

    @Test
    public void draggingAContactMovesItInTheScreensOwnList() {
        ArrayList<GeminiContactEntry> contacts = new ArrayList<GeminiContactEntry>();
        for (String name : new String[] {"Ann", "Bob", "Cy", "Dee"}) {
            GeminiContactEntry entry = new GeminiContactEntry();
            entry.setName(name);
            contacts.add(entry);
        }
        DragListAdapter adapter = new DragListAdapter(RuntimeEnvironment.getApplication(), contacts);

        // Moving Ann from 0 to 2 shifts Bob and Cy up one place instead of swapping, giving Bob,
        // Cy, Ann, Dee.
        adapter.exchange(0, 2);
        // Target 9 is past the end of four items, and the order is expected to stay as it is.
        adapter.exchange(3, 9);

        assertEquals("Bob", contacts.get(0).getName());
        assertEquals("Cy", contacts.get(1).getName());
        assertEquals("Ann", contacts.get(2).getName());
        assertEquals("Dee", contacts.get(3).getName());
    }
}
