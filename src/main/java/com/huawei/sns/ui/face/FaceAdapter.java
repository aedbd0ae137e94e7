/*
 * Backs a grid of face pictures: each position maps to the drawable at the same index of the array
 * given at construction, shown in a square image view.
 */
package com.huawei.sns.ui.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The cells of one face grid: one picture a face.
 */
class FaceAdapter extends BaseAdapter {
    private final Context context;
    private final Drawable[] faces;

    FaceAdapter(Context context, Drawable[] faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.length;
    }

    @Override
    public Drawable getItem(int position) {
        return faces[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when the grid offers one and creates a new one otherwise.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The 32 dp side is turned into pixels by screen density; at density 2.0 each cell is 64
        // by 64 px, and the int cast drops any fraction.
        int side = (int) (32 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setImageDrawable(faces[position]);
        return image;
    }
}
