/*
 * Shows a picture scaled to fit the view and draws a white frame of the chosen width-to-height
 * ratio over it, then cuts the picture to that frame. The frame is always worked out in the
 * decoded bitmap's own pixels by frameIn, so getCroppedImage and onDraw use the same rectangle.
 * onDraw then maps that rectangle onto the screen through the image's matrix. Before any picture
 * is loaded, the frame is drawn over the view's own bounds instead.
 */
package com.huawei.bone.social.util.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture with a crop frame of a fixed width-to-height ratio, as large as fits and
 * centred, and cuts the picture to that frame.
 */
public class ImageCropView extends ImageView {

    private int ratioX = 1;

    private int ratioY = 1;

    private Bitmap bitmap;

    private final Paint framePaint = new Paint();

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    public void setImageFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half the width and height, so the cropped result is in that reduced size too,
        // e.g. a 4000x3000 file gives a 2000x1500 bitmap.
        options.inSampleSize = 2;
        bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
    }

    /** The part of the picture inside the frame, or null when no picture could be read. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect frame = frameIn(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /** The largest centred rectangle of the crop ratio inside width x height. */
    Rect frameIn(int width, int height) {
        // Fills the width first and falls back to the height when that is too tall. For example,
        // ratio 4:3 in 800x400 gives h=600, which is more than 400, so h=400 and w=533 by integer
        // division. Then left=(800-533)/2=133 and top=0. Math.max keeps each side at least 1
        // pixel.
        int w = width;
        int h = w * ratioY / ratioX;
        if (h > height) {
            h = height;
            w = h * ratioX / ratioY;
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + Math.max(1, w), top + Math.max(1, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null) {
            canvas.drawRect(frameIn(getWidth(), getHeight()), framePaint);
            return;
        }
        RectF frame = new RectF(frameIn(bitmap.getWidth(), bitmap.getHeight()));
        // The steps apply in order: bitmap pixels are scaled to the drawable's intrinsic size,
        // then the image matrix applies the fit-centre scaling, then padding shifts the result
        // into view coordinates, as ImageView does when it draws the drawable.
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale((float) getDrawable().getIntrinsicWidth() / bitmap.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / bitmap.getHeight());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }
}
