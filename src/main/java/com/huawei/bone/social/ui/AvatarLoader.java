/*
 * Draws an avatar in one of three ways, chosen by the path. An empty path gets the default
 * drawable. An address gets Picasso with a circle transform, and a local file is decoded and
 * cropped here.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows a person's avatar in a circle: from a file on this device or from the server through
 * Picasso; with no address the default avatar stays.
 */
public class AvatarLoader {

    public void load(Context context, ImageView view, String path) {
        loadAvatar(context, view, path, R.drawable.list_head_120dp);
    }

    public void loadAvatar(Context context, ImageView view, String path) {
        loadAvatar(context, view, path, R.drawable.list_head_120dp);
    }

    /**
     * A null view returns without any work. defaultAvatar shows for an empty path, while a
     * download runs, after a download error, and for a local file that cannot be read.
     */
    public void loadAvatar(Context context, ImageView view, String path, int defaultAvatar) {
        if (view == null) {
            return;
        }
        if (path == null || path.length() == 0) {
            view.setImageResource(defaultAvatar);
            return;
        }
        // "https" also starts with "http", so both schemes go to Picasso; anything else is taken
        // as a file path.
        if (path.startsWith("http")) {
            Picasso.with(context).load(path).placeholder(defaultAvatar).error(defaultAvatar)
                    .transform(new CircleTransform()).into(view);
            return;
        }
        // Decodes on the calling thread. A missing path, a path that is not a regular file, or an
        // undecodable file gives null, and so the default avatar.
        android.graphics.Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            view.setImageBitmap(new CircleTransform().transform(bitmap));
        } else {
            view.setImageResource(defaultAvatar);
        }
    }
}
