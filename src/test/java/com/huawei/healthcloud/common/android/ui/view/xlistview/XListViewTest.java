/*
 * Drives an XListView through a hand-made touch sequence after laying it out at 480 by 800 pixels.
 * At that size its two short rows fit on screen, so the list is at its end from the start. Both
 * pull refresh and pull load are enabled, and the listener records which callback fires, so the
 * test can tell a load-more from a refresh.
 */
package com.huawei.healthcloud.common.android.ui.view.xlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pull list: a list that fits on the screen, dragged up at its end and let go, loads more.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    @Test
    public void aShortListDraggedUpAtItsEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        final List<String> told = new ArrayList<>();
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                told.add("refresh");
            }

            @Override
            public void onLoadMore() {
                told.add("more");
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("Ann", "Bo")));
        activity.setContentView(list);
        // An explicit measure and layout give the list its size and child rows now, without
        // waiting for a frame pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        // Ten moves go from 560 up to 200 in steps of 40, a drag of 400 pixels from the down at
        // 600. The upward drag is expected to give onLoadMore alone and no onRefresh.
        for (int y = 560; y >= 200; y -= 40) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals("[more]", told.toString());
    }
}
