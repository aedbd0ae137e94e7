/*
 * Drives the picture picker grid. populate loads the paths and the earlier ticks, getView draws
 * each path as a tile with a check box, and toggle adds or removes ticks up to MAX_SELECTED.
 * refreshControls keeps the count text and the preview and OK buttons in step. The entry equal to
 * cameraPicPath becomes a camera tile, which picks a file, gives its Uri to the activity when the
 * activity is a UriCallback, and starts the camera for request 1. The screen reads the result
 * through getCheckedPaths or getCheckedPositions.
 */
package com.huawei.bone.social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.social.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures to choose from, the camera tile first. Up to MAX_SELECTED can be ticked; the count
 * text and the preview and OK buttons follow the ticks. The camera tile asks the camera for a new
 * picture (request 1), telling the screen where it will be.
 */
public class ImageSelectAdapter extends BaseAdapter {

    public static final int MAX_SELECTED = 9;

    private final Activity activity;

    private final TextView countView;

    /**
     * Marker path: the list entry equal to it is drawn as the camera tile, with no check box.
     */
    private final String cameraPicPath;

    private final Button previewButton;

    private final Button okButton;

    private final List<String> paths = new ArrayList<String>();

    /**
     * Ticked paths in the order they were ticked, without duplicates.
     */
    private final ArrayList<String> checked = new ArrayList<String>();

    public ImageSelectAdapter(Activity activity, TextView countView, String cameraPicPath, Button previewButton,
            Button okButton) {
        this.activity = activity;
        this.countView = countView;
        this.cameraPicPath = cameraPicPath;
        this.previewButton = previewButton;
        this.okButton = okButton;
    }

    /** The pictures to show and those already ticked (only those among the pictures count). */
    public void populate(List<String> all, int totalCount, List<String> selected) {
        paths.clear();
        paths.addAll(all);
        checked.clear();
        if (selected != null) {
            for (String path : selected) {
                // Ticks not in the new list are dropped, as are repeats, so stale ticks do not
                // count.
                if (paths.contains(path) && !checked.contains(path)) {
                    checked.add(path);
                }
            }
        }
        refreshControls();
        notifyDataSetChanged();
    }

    public ArrayList<String> getCheckedPaths() {
        // Returns a copy, so the caller can change it without touching the adapter's ticks.
        return new ArrayList<String>(checked);
    }

    public int getCheckedCount() {
        return checked.size();
    }

    /** The grid positions of the ticked pictures. */
    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> positions = new ArrayList<Integer>();
        for (String path : checked) {
            // Positions follow tick order, not grid order: with paths [camera, a, b, c] and ticks
            // [c, a] the result is [3, 1].
            positions.add(paths.indexOf(path));
        }
        return positions;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String path = paths.get(position);
        // A new tile is built on every call, so convertView is not reused and each box is set from
        // the current ticks.
        FrameLayout tile = new FrameLayout(activity);
        int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
        tile.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(size, size));
        if (path.equals(cameraPicPath)) {
            image.setImageResource(R.drawable.share_view_picture_icon_pohoto);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            return tile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        final CheckBox box = new CheckBox(activity);
        // The box state comes from the ticked list, not from any earlier tile.
        box.setChecked(checked.contains(path));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(path, box);
            }
        });
        tile.addView(box);
        return tile;
    }

    /**
     * Runs after the check box has already flipped itself on click. A ticked path is removed. At
     * the limit the box is flipped back and a toast is shown, so with 9 ticked a tenth tap leaves
     * the count at 9. Otherwise the path is added.
     */
    final void toggle(String path, CheckBox box) {
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() >= MAX_SELECTED) {
            box.setChecked(false);
            Toast.makeText(activity, R.string.IDS_social_max_image_uploading, Toast.LENGTH_SHORT).show();
        } else {
            checked.add(path);
        }
        refreshControls();
    }

    private void refreshControls() {
        int count = checked.size();
        countView.setText(String.valueOf(count));
        previewButton.setEnabled(count > 0);
        okButton.setEnabled(count > 0);
        // With no ticks the OK background is multiplied by grey; a null filter restores it once
        // something is ticked.
        okButton.getBackground().setColorFilter(count > 0 ? null
                : new android.graphics.PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY));
    }

    private void takePicture() {
        File dir = activity.getExternalFilesDir(null);
        // Uses app-specific external storage when it is available and internal files otherwise;
        // the millisecond timestamp gives each shot its own file name.
        File file = new File(dir != null ? dir : activity.getFilesDir(), "moment_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(file);
        // The activity learns the Uri before the camera starts, so it can find the picture when
        // request 1 returns.
        if (activity instanceof UriCallback) {
            ((UriCallback) activity).setCameraUri(uri);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without an app to handle the capture intent, nothing is started.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1);
        }
    }
}
