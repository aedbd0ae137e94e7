/*
 * Handles taps in the new moment's picture grid. The tile whose path equals addPicPath opens
 * CustomGalleryActivity for result 1001 with the current checked positions and chosen pictures.
 * Any other tile opens SlideImagesActivity with the pictures for UPDATE_PATHS_REQUEST.
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * In the pictures of a new moment: the "add" tile opens the gallery to choose pictures; a picture
 * opens the viewer, where it can be removed.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final NewMomentActivity activity;

    GridItemClickListener(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = activity.imagePaths.get(position);
        if (path.equals(activity.addPicPath)) {
            Intent gallery = new Intent(activity, CustomGalleryActivity.class);
            gallery.putExtra("checkedPos", activity.checkedPositions);
            // The chosen pictures are copied into a new ArrayList for the intent.
            gallery.putExtra("selected", new ArrayList<String>(activity.selectedImages));
            gallery.putExtra("camera", activity.addPicPath);
            activity.startActivityForResult(gallery, 1001);
        } else {
            ArrayList<String> pictures = new ArrayList<String>(activity.imagePaths);
            // The add tile's path is taken out so the viewer only pages through real pictures.
            pictures.remove(activity.addPicPath);
            Intent viewer = new Intent(activity, SlideImagesActivity.class);
            viewer.putExtra("type", "local");
            viewer.putExtra("paths", pictures);
            viewer.putExtra("index", position);
            activity.startActivityForResult(viewer, NewMomentActivity.UPDATE_PATHS_REQUEST);
        }
    }
}
