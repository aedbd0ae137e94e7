/*
 * Shows either a Volley network image or a caller-supplied bitmap. Whichever of setImageUrl or
 * setLocalImageBitmap was called last wins, through a flag that onLayout checks after the parent's
 * layout pass.
 */
package com.huawei.bone.social.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

public class CustomNetworkImageView extends NetworkImageView
{
    private boolean useLocalBitmap;

    private Bitmap localBitmap;

    public CustomNetworkImageView(Context context)
    {
        this(context, null);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the parent's layout, which may apply the URL image, so the local bitmap is
        // set last and stays visible.
        if (useLocalBitmap)
        {
            setImageBitmap(localBitmap);
        }

    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader)
    {
        useLocalBitmap = false;
        super.setImageUrl(url, imageLoader);
    }

    public void setLocalImageBitmap(Bitmap bitmap)
    {
        // A null bitmap leaves the flag as it was, so an earlier local mode will show null on the
        // next layout.
        if (bitmap != null)
        {
            useLocalBitmap = true;
        }
        localBitmap = bitmap;
        requestLayout();
    }

}
