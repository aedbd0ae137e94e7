/*
 * Fills the moments table with one post and two likes, opens the like-details screen, and checks
 * that only the like whose parent is that post is listed.
 */
package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.bone.social.ViewIds;
import com.huawei.bone.social.util.MomentEventType;
import com.huawei.bone.social.db.MomentsDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserLikeDetailsActivityTest {

    /**
     * Builds one moments row; postedon reuses the actId, so a larger id also means a later time.
     */
    private static ContentValues moment(long actId, long parent, MomentEventType type, long by) {
        ContentValues values = new ContentValues();
        values.put("actId", actId);
        values.put("actParentId", parent);
        values.put("type", type.toString());
        values.put("postedby", by);
        values.put("postedon", actId);
        return values;
    }

    @Test
    public void theLikesOfTheUsersOwnMomentsAreListed() {
        MomentsDbHelper db = new MomentsDbHelper(RuntimeEnvironment.getApplication());
        db.insertMoment(moment(1, 0, MomentEventType.POST_MOMENTS, 0));
        // Like 2 points at post 1, and like 3 points at a parent with no row, so only like 2
        // should appear.
        db.insertMoment(moment(2, 1, MomentEventType.EVENT_LIKE, 42));
        db.insertMoment(moment(3, 9, MomentEventType.EVENT_LIKE, 43));

        UserLikeDetailsActivity activity = Robolectric.buildActivity(UserLikeDetailsActivity.class).setup().get();
        // Lets the screen's queued loading finish before the list is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((RecyclerView) activity.findViewById(ViewIds.recyclerView)).getAdapter().getItemCount());
        // With one item, the empty-history layout stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.id_no_history_layout).getVisibility());
    }
}
