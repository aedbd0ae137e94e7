package com.huawei.bone.social.ui;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The pictures of a moment on the server, one a page, fetched by Picasso.
 */
class ServerImagePagerAdapter extends LocalImagePagerAdapter {

    private final Context context;

    ServerImagePagerAdapter(Context context, SlideImagesActivity activity, List<String> urls) {
        super(context, activity, urls);
        this.context = context;
    }

    @Override
    void show(ImageView image, String url) {
        Picasso.with(context).load(url).into(image);
    }
}
