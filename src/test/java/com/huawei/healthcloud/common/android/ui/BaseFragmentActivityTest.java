/*
 * Builds a real activity under Robolectric from a test subclass whose hooks describe two tab
 * fragments on a view pager. It then checks that the base activity turned that description into a
 * two-page adapter, handed the tab list back through initializeExtraInfor, and started on the
 * first page. It also checks that clicking the second tab's view moves the pager and the current
 * fragment together. The subclass's other hooks return null or false or do nothing, so only the
 * tab wiring is exercised.
 */
package com.huawei.healthcloud.common.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentActivityInterfaceModel;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.model.TabFragmentInterfaceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A tabbed fragment screen: its layout is shown under the title, each tab's fragment is a page,
 * and a tap on a tab shows that page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /** A two-tab screen on the track detail layout. */
    public static class TwoTabActivity extends BaseFragmentActivity {
        /**
         * Kept as fields so the test can compare by identity, with assertSame, the fragment the
         * activity reports as current against the one it was given.
         */
        final Fragment track = new Fragment();
        final Fragment pace = new Fragment();
        /**
         * Set only when the base activity calls initializeExtraInfor; if that hook is never called
         * it stays null, and the size check throws.
         */
        List<TabFragmentInterfaceModel> tabsSeen;

        @Override
        public FragmentActivityInterfaceModel getFragmentStructure() {
            List<TabFragmentInterfaceModel> tabs = new ArrayList<>();
            // Each tab pairs the id of a view in the layout, which the test later clicks, with the
            // fragment for its page. List order matches page order, so track is page 0 and pace is
            // page 1.
            tabs.add(new TabFragmentInterfaceModel(R.id.map_share_loaction, 0, 0, track));
            tabs.add(new TabFragmentInterfaceModel(R.id.map_share_pace, 0, 0, pace));
            // The first argument is the id of the ViewPager the test looks up; TAB picks the
            // tabbed kind of screen.
            return new FragmentActivityInterfaceModel(R.id.share_detail_content_fragment_viewPager,
                    FragmentActivityInterfaceModel.ActivityType.TAB, null, tabs);
        }

        @Override
        public void initializeExtraInfor(List<TabFragmentInterfaceModel> tabList) {
            tabsSeen = tabList;
        }

        @Override
        public void sendInforToFragment() {
        }

        @Override
        public IDataManager creatDataManager() {
            return null;
        }

        @Override
        public void setBehindContentView() {
        }

        @Override
        public LayoutModel getActivityLayout() {
            return new LayoutModel(R.layout.hw_show_map_track_detail, 0, 0, LayoutModel.BackgroundType.COLOR);
        }

        @Override
        public boolean isRegisterBroadcast() {
            return false;
        }

        @Override
        public Intent getIntentOfFinishWithBroadCastAction() {
            return null;
        }
    }

    @Test
    public void tappingATabShowsItsPage() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.share_detail_content_fragment_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, activity.tabsSeen.size());
        // Before any click, the first tab's fragment is the current one.
        assertSame(activity.track, activity.getCurrentFragment());

        activity.findViewById(R.id.map_share_pace).performClick();
        // Draining the main looper runs any posted page-change work before the pager position and
        // the current fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertSame(activity.pace, activity.getCurrentFragment());
    }
}
