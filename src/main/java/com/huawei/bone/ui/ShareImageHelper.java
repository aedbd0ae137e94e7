/*
 * Snapshots a view into an ARGB_8888 bitmap and writes it as share.png in the external cache
 * directory, or the internal cache when that is null. It then opens a system chooser for an
 * ACTION_SEND of that file. The context only locates the cache, while the activity starts the
 * chooser.
 */
package com.huawei.bone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.huawei.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a screen's share view as a picture: the view is drawn into a PNG file, which is offered
 * to the apps that take a picture.
 */
class ShareImageHelper
{
    private final Activity activity;

    private final Context context;

    private final View contentView;

    ShareImageHelper(Activity activity, Context context, View contentView)
    {
        this.activity = activity;
        this.context = context;
        this.contentView = contentView;
    }

    void share()
    {
        // An unlaid view measures 0, and createBitmap rejects sizes below 1, so each side is at
        // least one pixel.
        int width = Math.max(contentView.getWidth(), 1);
        int height = Math.max(contentView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        contentView.draw(new Canvas(bitmap));
        // Every share overwrites the same file.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "share.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (IOException e)
        {
            LogUtil.error(true, "ShareImageHelper", "save share picture: " + e.getMessage());
            // A failed write logs and returns before any intent is built, so nothing is offered.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
