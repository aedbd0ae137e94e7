package com.huawei.bone.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.huawei.bone.social.R;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.service.SocialSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MomentsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void likingAMomentShowsAndKeepsTheLike() throws InterruptedException {
        ContentValues moment = new ContentValues();
        moment.put("actId", 77L);
        moment.put("actParentId", 77L);
        moment.put("type", "POST_MOMENTS");
        moment.put("value", "a walk");
        moment.put("postedby", 0L);
        moment.put("postedon", 1L);
        app.getContentResolver().insert(MomentsUri.momentsUri, moment);

        Intent intent = new Intent(app, MomentsDetailActivity.class);
        intent.putExtra("moment_post_id", 77L);
        intent.putExtra("moment_posted_by_id", 0L);
        MomentsDetailActivity activity = Robolectric.buildActivity(MomentsDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.postTitleView.getText().length() == 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("a walk", activity.postTitleView.getText().toString());

        activity.findViewById(R.id.id_like_image).performClick();
        Cursor likes = new MomentsDbHelper(app).getLikes("77");
        assertEquals(1, likes.getCount());
        likes.close();
        assertEquals("SYNC_LIKE", Shadows.shadowOf(app).getNextStartedService().getStringExtra("SYNC_TYPE"));
    }
}
