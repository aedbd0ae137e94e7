/*
 * Response model for a head image bitmap, null until one is assigned.
 */
package com.huawei.BtEntity;

import android.graphics.Bitmap;

public class SocialHeadImageEntityModel extends SocialBaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public Bitmap headBitmap = null;
}
