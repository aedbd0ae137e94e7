/*
 * Hands each call to a new AvatarLoader and keeps no state of its own.
 */
package com.huawei.bone.sns.logic;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.bone.social.ui.AvatarLoader;

/**
 * Shows a person's head picture.
 */
public class ImageLoader {

    public void load(Context context, ImageView view, String url) {
        new AvatarLoader().load(context, view, url);
    }
}
