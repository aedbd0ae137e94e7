/*
 * Pager adapter for the full-screen viewer. Each page is a new ImageView that decodes the file at
 * that position. A tap on any page toggles the activity's panelShown flag and shows or hides the
 * header and bottom panel together.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page a picture, shown whole; a tap on a picture shows or hides the screen's panels.
 */
class FullScreenImageAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context context;

    private final ViewFullScreenActivity activity;

    private final List<String> paths;

    FullScreenImageAdapter(Context context, ViewFullScreenActivity activity, List<String> paths) {
        this.context = context;
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so the page object and its view are the same.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half width and height, about a quarter of the pixels; a
        // 4000x3000 photo becomes 2000x1500.
        options.inSampleSize = 2;
        image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        image.setOnClickListener(this);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added when the pager drops the page.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        activity.panelShown = !activity.panelShown;
        int visibility = activity.panelShown ? View.VISIBLE : View.GONE;
        activity.headerLayout.setVisibility(visibility);
        activity.bottomPanel.setVisibility(visibility);
    }
}
