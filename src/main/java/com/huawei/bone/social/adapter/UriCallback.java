package com.huawei.bone.social.adapter;

import android.net.Uri;

/**
 * Told where the camera will put the picture it is asked to take.
 */
public interface UriCallback {
    void setCameraUri(Uri uri);
}
