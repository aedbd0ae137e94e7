package com.huawei.sns.storage.image;

import android.widget.ImageView;

/** Shows pictures in image views. */
public final class ImageDisplayHelper {
    private ImageDisplayHelper() {
    }

    /** Shows a bundled picture, dropping any picture a load had set before. */
    public static void displayResource(ImageView view, int resId) {
        view.setTag(null);
        view.setImageResource(resId);
    }
}
