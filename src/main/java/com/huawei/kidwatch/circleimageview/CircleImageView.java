/*
 * Renders the current image as a circle inside an optional ring border. Every image setter turns
 * its input into a bitmap and calls updateShader. updateShader builds a clamped BitmapShader,
 * sizes both circles from the view size and border width, and has updateMatrix scale and centre
 * the bitmap. onDraw then only paints the two circles. The ready and pendingUpdate flags hold that
 * work back until construction ends, and the scale type is pinned to CENTER_CROP.
 */
package com.huawei.kidwatch.circleimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.kidwatch.res.StyleableIds;

/**
 * 显示圆形图片
 */
public class CircleImageView extends ImageView {
    private static final ImageView.ScaleType fixedScaleType = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private final RectF imageBounds = new RectF();
    /**
     * View bounds.
     */
    private final RectF viewBounds = new RectF();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private Bitmap imageBitmap;
    private BitmapShader shader;
    private float borderRadius;
    private float imageRadius;
    private int borderColor = 0xff000000;
    private int borderWidth = 0;
    /**
     * The paints, rects and matrix get their initial values only after the superclass constructor
     * returns. updateShader must not use them before then, so it stays idle until the constructor
     * body sets this flag.
     */
    private boolean ready;
    private boolean pendingUpdate;
    private int bitmapWidth;
    private int bitmapHeight;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly, because the override below only validates the value and
        // never stores it.
        super.setScaleType(fixedScaleType);
        TypedArray a =
                context.obtainStyledAttributes(attrs, StyleableIds.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(StyleableIds.CircleImageView_border_width, 0);
        borderColor = a.getColor(StyleableIds.CircleImageView_border_color, 0xff000000);
        a.recycle();
        // Set only after the border attributes are read, so the deferred rebuild below uses the
        // XML border.
        ready = true;

        if (pendingUpdate) {
            // Update once pending updates have been absorbed.
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return fixedScaleType;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != fixedScaleType) {
            throw new IllegalArgumentException(
                    String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Both circles share the view centre, and the border is drawn second so its stroke covers
        // the image edge.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, borderRadius, borderPaint);
    }

    /**
     * Updates the shader when the size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Returns the border color for the image.
     *
     * @return The border color.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Sets the border color of this view to the specified color.
     *
     * @param borderColor The new border color to use.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            // The radii and shader don't depend on colour, so setting the paint and redrawing is
            // enough.
            borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            updateShader();
        }
    }

    @Override
    public void setImageBitmap(Bitmap imageBitmap) {
        super.setImageBitmap(imageBitmap);
        this.imageBitmap = imageBitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable imageDrawable) {
        super.setImageDrawable(imageDrawable);

        this.imageBitmap = drawableToBitmap(imageDrawable);
        updateShader();
    }

    @Override
    public void setImageResource(int imageResId) {
        super.setImageResource(imageResId);
        this.imageBitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * Reuses a BitmapDrawable's own bitmap. Otherwise it renders the drawable into a new bitmap.
     * Returns null for a null drawable or when no bitmap can be made.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A colour has no size, so a single pixel is enough; the shader matrix scales it
                // over the whole circle.
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // A drawable paints within its bounds, so the bounds must first cover the whole new
            // bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Updates the shader matrix.
     */
    private void updateShader() {
        // Records that a rebuild is owed; the constructor runs it once ready is set.
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        if (imageBitmap == null) {
            return;
        }

        shader = new BitmapShader(imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);

        bitmapHeight = imageBitmap.getHeight();
        bitmapWidth = imageBitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // Example: a 100x80 view with a 4 px border gives borderRadius = min(38, 48) = 38 and
        // imageBounds (4, 4, 96, 76), so imageRadius = min(36, 46) = 36. The 4 px stroke centred
        // on 38 spans 36 to 40, so it meets the image edge and reaches the view edge.
        borderRadius = Math.min(
                (viewBounds.height() - borderWidth) / 2.0f,
                (viewBounds.width() - borderWidth) / 2.0f);
        imageBounds.set(
                borderWidth,
                borderWidth,
                viewBounds.width() - borderWidth,
                viewBounds.height() - borderWidth);
        imageRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);

        updateMatrix();
        invalidate();
    }

    /**
     * Update the matrix for bitmap.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        // Resets to identity so that repeated calls don't compound.
        shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to fill
        // the height and shifted left by half its overflow; otherwise it fills the width and
        // shifts up. Example: a 200x100 bitmap in 92x72 bounds gives 14400 > 9200, scale 0.72 and
        // dx = (92 - 144) / 2 = -26.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and moved by borderWidth to line up with
        // imageBounds. The int cast truncates toward zero, so -26 + 0.5 becomes -25 and the x
        // offset ends up -21.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    private final Matrix shaderMatrix = new Matrix();
}
