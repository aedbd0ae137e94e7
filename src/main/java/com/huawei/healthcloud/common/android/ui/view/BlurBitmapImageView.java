package com.huawei.healthcloud.common.android.ui.view;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The background of a screen whose title shows through to the wallpaper: it shows the current
 * wallpaper, cropped to its size; with no wallpaper it stays empty.
 */
public class BlurBitmapImageView extends ImageView {

    public BlurBitmapImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        Drawable wallpaper = null;
        try {
            wallpaper = WallpaperManager.getInstance(context).peekDrawable();
        } catch (RuntimeException e) {
            wallpaper = null;
        }
        if (wallpaper != null) {
            setImageDrawable(wallpaper);
        }
    }
}
