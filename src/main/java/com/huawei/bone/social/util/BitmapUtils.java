package com.huawei.bone.social.util;

import android.graphics.Bitmap;

/**
 * Shapes pictures for the profile: avatars are cut to a circle.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap toProfileBitmap(Bitmap bitmap) {
        return new CircleTransform().transform(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
