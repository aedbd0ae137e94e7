package com.huawei.bone.social.ui;

import android.view.View;

/**
 * Removes the picture shown from the pictures of the moment being written; after the last one the
 * viewer closes and hands back what is left.
 */
class DeleteButtonClickListener implements View.OnClickListener {

    private final SlideImagesActivity activity;

    DeleteButtonClickListener(SlideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter == null || activity.paths == null || activity.paths.isEmpty()) {
            return;
        }
        int index = activity.viewPager.getCurrentItem();
        activity.paths.remove(index);
        activity.adapter.notifyDataSetChanged();
        if (activity.paths.isEmpty()) {
            activity.onBackPressed();
            return;
        }
        int current = Math.min(index, activity.paths.size() - 1);
        activity.viewPager.setCurrentItem(current);
        activity.countText.setText((current + 1) + "/" + activity.paths.size());
    }
}
