package com.huawei.healthcloud.cardui.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Shares a picture, with an optional text, to Weibo. There is no Weibo SDK here: the picture goes
 * to the Weibo app through the system share intent; false when the app is not there.
 */
public class SinaShareManager {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context mContext;

    public SinaShareManager(Context context) {
        mContext = context;
    }

    public static SinaShareManager getInstance(Context context) {
        return new SinaShareManager(context);
    }

    public boolean shareBySina(ShareContentPic content) {
        if (content == null || content.mBitmap == null) {
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), content.mBitmap, "share", null);
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri));
        if (content.mText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content.mText);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** A picture to share. */
    public class ShareContentPic {
        final Bitmap mBitmap;
        final String mText;

        public ShareContentPic(Bitmap bitmap) {
            this(bitmap, null);
        }

        ShareContentPic(Bitmap bitmap, String text) {
            mBitmap = bitmap;
            mText = text;
        }
    }

    /** A picture with a text to share. */
    public class ShareMutltiMessage extends ShareContentPic {
        public ShareMutltiMessage(Bitmap bitmap, String text) {
            super(bitmap, text);
        }
    }
}
