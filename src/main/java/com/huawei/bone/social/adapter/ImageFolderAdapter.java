/*
 * Fills the picture-folder list from FolderInfo items by inflating the given row layout, which
 * must contain folder_name and folder_cover views. Recycled rows are reused.
 */
package com.huawei.bone.social.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.ui.FolderInfo;

import java.util.List;

/**
 * The picture folders: each row shows the folder's newest picture, its name and its count.
 */
public class ImageFolderAdapter extends ArrayAdapter<FolderInfo> {

    private final int layout;

    public ImageFolderAdapter(Context context, int layout, List<FolderInfo> folders) {
        super(context, layout, folders);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // The name line reads, for example, "Camera (12)" for a folder of 12 pictures.
        FolderInfo folder = getItem(position);
        ((TextView) row.findViewById(R.id.folder_name)).setText(folder.getName() + " (" + folder.getCount() + ")");
        ImageView cover = (ImageView) row.findViewById(R.id.folder_cover);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the cover at an eighth of each side to keep the bitmap small; for example,
        // 4000x3000 is decoded as 500x375.
        options.inSampleSize = 8;
        // A null cover path sets no bitmap, which also clears the picture a recycled row showed.
        cover.setImageBitmap(folder.getCoverPath() == null ? null
                : BitmapFactory.decodeFile(folder.getCoverPath(), options));
        return row;
    }
}
