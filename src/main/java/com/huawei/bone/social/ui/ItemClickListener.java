/*
 * Opens MomentsDetailActivity for a tapped moment, passing its moment id and poster id as
 * "moment_post_id" and "moment_posted_by_id".
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.social.model.MyMoments;

/**
 * A moment of the list opens in MomentsDetailActivity (the header row is not a moment).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final MyMomentsMainActivity activity;

    ItemClickListener(MyMomentsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a MyMoments, such as a header, are ignored.
        if (!(item instanceof MyMoments)) {
            return;
        }
        MyMoments moment = (MyMoments) item;
        Intent intent = new Intent(activity, MomentsDetailActivity.class);
        intent.putExtra("moment_post_id", moment.getMomentId());
        intent.putExtra("moment_posted_by_id", moment.getPostedBy());
        // Started without a request code, so nothing comes back to this screen.
        activity.startActivity(intent);
    }
}
