/*
 * Fills the gallery grid. In the background it queries the media store for every picture path,
 * newest taken first, keeping only files with non-zero length. On the main thread it stores the
 * count, the newest path and a copy of the list in the activity. It then hands the adapter the
 * list with the camera tile's path in front, the picture count and the ticked paths, and sets the
 * adapter on the grid.
 */
package com.huawei.bone.social.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.huawei.bone.social.adapter.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads all the device's pictures off the main thread, newest first, and shows them behind the
 * camera tile with the given ones ticked.
 */
class ImageLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {

    private final CustomGalleryActivity activity;

    private final ImageSelectAdapter adapter;

    private final List<String> selected;

    ImageLoadTask(CustomGalleryActivity activity, ImageSelectAdapter adapter, List<String> selected) {
        this.activity = activity;
        this.adapter = adapter;
        this.selected = selected;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> found = new ArrayList<String>();
        Cursor c = null;
        try {
            c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                // File.length returns 0 for a missing file, so pictures still listed by the media
                // store but gone from disk are skipped.
                if (path != null && new File(path).length() > 0) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // A failed query yields an empty grid rather than a partial one.
            found.clear();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return found;
    }

    @Override
    protected void onPostExecute(ArrayList<String> found) {
        activity.allImageCount = found.size();
        // With no pictures the newest path is null, and the grid holds only the camera tile.
        activity.albumImage = found.isEmpty() ? null : found.get(0);
        activity.paths = new ArrayList<String>(found);
        ArrayList<String> all = new ArrayList<String>();
        all.add(activity.cameraPicPath);
        all.addAll(found);
        adapter.populate(all, found.size(), selected);
        activity.imageGrid.setAdapter(adapter);
    }
}
