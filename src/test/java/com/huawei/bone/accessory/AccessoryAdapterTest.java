/*
 * Checks under Robolectric that AccessoryAdapter tells items apart by their type field. A type-0
 * item is a header that cannot be tapped and whose view shows only its header text. A type-1 item
 * is an enabled row that reports its own id and shows its title and summary.
 */
package com.huawei.bone.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessoryAdapterTest {

    @Test
    public void headersShowTheirTextAndCannotBeTappedRowsShowTheirParts() {
        ArrayList<AccessoryItem> items = new ArrayList<AccessoryItem>();
        AccessoryItem header = new AccessoryItem();
        // Type 0 is what makes isEnabled(0) false and hides the row part of the header's view
        // below.
        header.type = 0;
        header.header = "General";
        AccessoryItem row = new AccessoryItem();
        row.type = 1;
        // The id 3 differs from the position 1, so getItemId(1) returning 3 shows the adapter
        // reports the item's id, not its position.
        row.id = 3;
        row.title = "Set goal";
        row.summary = "10000 steps";
        items.add(header);
        items.add(row);
        AccessoryAdapter adapter = new AccessoryAdapter(RuntimeEnvironment.getApplication(), items);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        assertEquals(3, adapter.getItemId(1));
        // No view is given for reuse, so each check sees a view built for that item alone.
        View headerView = adapter.getView(0, null, parent);
        assertEquals("General", ((TextView) headerView.findViewById(R.id.list_item_header)).getText().toString());
        assertEquals(View.GONE, headerView.findViewById(R.id.list_item_row).getVisibility());
        View rowView = adapter.getView(1, null, parent);
        assertEquals("Set goal", ((TextView) rowView.findViewById(R.id.list_item_title)).getText().toString());
        assertEquals("10000 steps", ((TextView) rowView.findViewById(R.id.list_item_summary)).getText().toString());
        // The row is built with no switch state, and the assertion expects its switch to stay
        // hidden.
        assertEquals(View.GONE, rowView.findViewById(R.id.list_item_switch).getVisibility());
    }
}
