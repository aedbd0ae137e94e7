/*
 * Feeds a ViewPager one ImageView per path, decoding each file at half size, and toggles the
 * owning SlideImagesActivity's top and bottom panels on any tap. The page view is itself the key
 * handed back to the pager. Since every position reports POSITION_NONE, the pager recreates all
 * pages on notifyDataSetChanged. show is the hook subclasses replace to load a page another way.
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
 * The pictures on this device, one a page; a tap shows or hides the viewer's panels.
 */
class LocalImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context context;

    /**
     * Shared with the activity: onClick flips its panelsVisible flag and sets both panels from it.
     */
    final SlideImagesActivity activity;

    private final List<String> paths;

    LocalImagePagerAdapter(Context context, SlideImagesActivity activity, List<String> paths) {
        this.context = context;
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt after a picture is removed. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        show(image, paths.get(position));
        image.setOnClickListener(this);
        container.addView(image);
        return image;
    }

    void show(ImageView image, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels: a 2000x1500 file becomes
        // 1000x750.
        options.inSampleSize = 2;
        image.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        activity.panelsVisible = !activity.panelsVisible;
        int visibility = activity.panelsVisible ? View.VISIBLE : View.GONE;
        activity.topPanel.setVisibility(visibility);
        activity.bottomPanel.setVisibility(visibility);
    }
}
