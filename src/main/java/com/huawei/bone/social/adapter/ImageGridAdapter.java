/*
 * Shows a list of picture paths as square grid cells. Paths starting with http are loaded by
 * Picasso with a placeholder; other paths are decoded from local files, falling back to the
 * placeholder when decoding fails. setImages replaces the whole list and notifies the grid.
 */
package com.huawei.bone.social.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.bone.social.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a moment in a grid: those on the server through Picasso, local ones decoded.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;

    private final List<String> images = new ArrayList<String>();

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<String> paths) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // the grid until setImages is called again.
        images.clear();
        images.addAll(paths);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // 96 dp cells, cropped to fill, for example 288 px at density 3.0.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = images.get(position);
        // The prefix test also catches https URLs.
        if (path != null && path.startsWith("http")) {
            Picasso.with(context).load(path).placeholder(R.drawable.share_view_picture_icon_pohoto).into(image);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side; for example, 2000x1500 is decoded as 500x375.
            options.inSampleSize = 4;
            // decodeFile returns null for a missing or unreadable file, and that case shows the
            // placeholder.
            android.graphics.Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(R.drawable.share_view_picture_icon_pohoto);
            }
        }
        return image;
    }
}
