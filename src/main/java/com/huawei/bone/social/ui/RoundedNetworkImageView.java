/*
 * Every bitmap set on this view, including those NetworkImageView loads, is first copied to
 * ARGB_8888 and then passed through CircleTransform. A null bitmap passes through unchanged, so
 * the view can be cleared.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.bone.social.util.CircleTransform;

/**
 * A network image shown in a circle, as avatars are.
 */
public class RoundedNetworkImageView extends NetworkImageView {

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The transform works on the new copy in a fixed config, never on the caller's bitmap.
        super.setImageBitmap(bm == null ? null : new CircleTransform().transform(bm.copy(Bitmap.Config.ARGB_8888, false)));
    }
}
