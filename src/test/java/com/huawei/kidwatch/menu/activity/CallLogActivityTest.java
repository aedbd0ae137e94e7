/*
 * Adds a call directly to the call log activity's cache and drives its refresh handler with the
 * refresh message, to check that the list adapter picks up the cache.
 */
package com.huawei.kidwatch.menu.activity;

import static org.junit.Assert.assertEquals;

import com.huawei.kidwatch.common.entity.model.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLogActivityTest {

    @Test
    public void showsTheCallsFetched() {
        CallLogActivity activity = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        CallLog call = new CallLog();
        call.name = "Mum";
        call.callTime = 0;
        activity.callLogCache.add(call);
        // handleMessage is called directly on this thread, so the adapter can be read straight
        // after without idling a looper.
        new RefreshHandler(activity).handleMessage(android.os.Message.obtain(null, RefreshHandler.MSG_REFRESH));
        assertEquals(1, activity.listView.getAdapter().getCount());
        // The assertion fixes a call time of 0 to an empty date text.
        assertEquals("", activity.formatCallDate(0));
    }
}
