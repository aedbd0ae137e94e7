/*
 * Builds the picture picker's folder list. In the background it queries the media store for each
 * picture's folder name and path, newest taken first, counting every row and keeping the first
 * path seen per folder as its cover. The result is a gallery entry for all pictures, then one
 * FolderInfo per folder with a count from the activity. On the main thread it replaces the shared
 * folders list, notifies the adapter and sets it on the list view.
 */
package com.huawei.bone.social.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's picture folders off the main thread: the gallery entry (all pictures) first,
 * then each folder with its count and newest picture, and shows them in the folder list (whose
 * adapter it sets).
 */
class FolderLoadTask extends AsyncTask<Void, Void, List<FolderInfo>> {

    private final ImageFolderActivity activity;

    private final ArrayAdapter<FolderInfo> adapter;

    private final List<FolderInfo> folders;

    FolderLoadTask(ImageFolderActivity activity, ArrayAdapter<FolderInfo> adapter, List<FolderInfo> folders) {
        this.activity = activity;
        this.adapter = adapter;
        this.folders = folders;
    }

    @Override
    protected List<FolderInfo> doInBackground(Void... params) {
        // A LinkedHashMap keeps folders in the order first met, which under the DESC sort is by
        // newest picture first.
        Map<String, String> covers = new LinkedHashMap<String, String>();
        int all = 0;
        String newest = null;
        Cursor c = null;
        try {
            c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}, null,
                    null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            while (c != null && c.moveToNext()) {
                String bucket = c.getString(0);
                String path = c.getString(1);
                all++;
                if (newest == null) {
                    newest = path;
                }
                // Since rows come newest first, the first path per folder is its newest; pictures
                // without a folder name still count toward all but get no entry.
                if (bucket != null && !covers.containsKey(bucket)) {
                    covers.put(bucket, path);
                }
            }
        } catch (RuntimeException e) {
            // A query failure drops the per-folder entries, but the gallery entry is still added
            // with whatever count and newest path were reached.
            covers.clear();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        List<FolderInfo> result = new ArrayList<FolderInfo>();
        result.add(new FolderInfo(activity.galleryName, all, newest));
        for (Map.Entry<String, String> e : covers.entrySet()) {
            result.add(new FolderInfo(e.getKey(), activity.getImageCount(e.getKey()), e.getValue()));
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<FolderInfo> result) {
        folders.clear();
        folders.addAll(result);
        adapter.notifyDataSetChanged();
        activity.listView.setAdapter(adapter);
    }
}
