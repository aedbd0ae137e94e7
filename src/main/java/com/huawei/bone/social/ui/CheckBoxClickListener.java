/*
 * Handles a tap on the full-screen viewer's check box. It finds the path of the current page,
 * ticks or unticks it in the activity's checkedMap, selectedCount and previewImages, and then has
 * the activity redraw its selection state.
 */
package com.huawei.bone.social.ui;

import android.view.View;
import android.widget.Toast;

import com.huawei.bone.social.R;

import java.util.List;

/**
 * Ticks or unticks the picture on the current page. At most maxCount pictures can be ticked; the
 * ticked ones are the screen's preview pictures.
 */
class CheckBoxClickListener implements View.OnClickListener {

    private final ViewFullScreenActivity activity;

    CheckBoxClickListener(ViewFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With type "all" the pages are every picture, otherwise only the chosen ones, so the
        // index is read against that list.
        List<String> paths = "all".equals(activity.type) ? activity.allPaths : activity.selectedImages;
        int index = activity.currentIndex;
        if (paths == null || index < 0 || index >= paths.size()) {
            return;
        }
        String path = paths.get(index);
        if (activity.itemCheckBox.isChecked()) {
            // At the limit, e.g. maxCount 9 with 9 ticked, only a toast is shown and nothing is
            // added.
            if (activity.selectedCount >= activity.maxCount) {
                Toast.makeText(activity, R.string.IDS_social_max_image_uploading, Toast.LENGTH_SHORT).show();
            } else {
                activity.checkedMap.put(index, true);
                activity.selectedCount++;
                // The contains check keeps a path from appearing twice in previewImages.
                if (!activity.previewImages.contains(path)) {
                    activity.previewImages.add(path);
                }
            }
        } else {
            activity.checkedMap.put(index, false);
            activity.selectedCount--;
            activity.previewImages.remove(path);
        }
        activity.refreshSelectionState();
    }
}
