/*
 * ImageView that draws its picture clipped to a chat-bubble outline with a small arrow on the left
 * or right side, sized between fixed minimum and maximum edge lengths. Each image setter ends in
 * updateFromBitmap, which chooses the view size and builds a scaling shader for the bitmap plus a
 * translucent black overlay shader. onMeasure rebuilds the bubble path for that size and reports
 * it. onDraw fills the path with the image, strokes its outline and, while overlayVisible is set,
 * fills it again with the overlay. The arrow side comes from the direction XML attribute, which is
 * read once in the constructor.
 */
package com.huawei.sns.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.android.sns.R;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.DensityUtil;

/**
 * 气泡图片控件类
 *
 */
public class ChatImage extends ImageView {
    
    // 最大边长
    private static final int maxImageSize = DensityUtil.dipToPx(AppContext.getInstance().getContext(), 125.0F);
    
    // 最小边长
    private static final int minImageSize = DensityUtil.dipToPx(AppContext.getInstance().getContext(), 60.0F);
    
    /**
     * Edge length for fixed-size mode in resizeForImage, where arrowWidth is added to the width.
     * Like the other size constants it is converted from dp when the class loads, so AppContext
     * must already hold a context the first time this class is used.
     */
    private static final int defaultSize = DensityUtil.dipToPx(AppContext.getInstance().getContext(), 50.0F);
    
    /**
     * Horizontal depth of the bubble's arrow; buildBubblePath also uses it as the arrow's vertical
     * height.
     */
    private static final int arrowWidth = DensityUtil.dipToPx(AppContext.getInstance().getContext(), 9.0F);
    
    private Paint paint;
    
    private Path clipPath;
    
    /**
     * Stays null until a bitmap arrives; while it is null, onDraw adds nothing to ImageView's own
     * drawing.
     */
    private BitmapShader imageShader;
    
    /**
     * Translucent fill drawn over the image only when overlayVisible is true.
     */
    private BitmapShader overlayShader;
    
    /**
     * Maps bitmap pixels onto the view's w by h area, with separate x and y scales.
     */
    private Matrix shaderMatrix;
    
    /**
     * Set by updateFromBitmap or resizeForImage. onMeasure reports exactly these values and
     * ignores the measure specs, so the view is 0 by 0 until one of them runs.
     */
    private int viewWidth, viewHeight;
    
    private boolean alignLeft = false;
    
    boolean overlayVisible = false;
    
    boolean loading = false;
    
    /**
     * <默认构造函数>
     */
    public ChatImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the exact value "left" moves the arrow to the left; any other value, or no value,
        // gives a right-hand arrow.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatImage);
        CharSequence s = a.getText(R.styleable.ChatImage_direction);
        String value = null;
        if (s != null) {
            value = s.toString();
        }
        if (value != null && value.equals("left"))
            alignLeft = true;
        a.recycle();
        paint = new Paint();
        clipPath = new Path();
        super.setOnTouchListener(new TouchHandler(this));
    }
    
    /**
     * Sets ImageView's own drawable and also builds the bubble shader from the same bitmap.
     */
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateFromBitmap(bitmap);
    }
    
    /**
     * The superclass is not called, so no real background is set; the drawable becomes the bubble
     * image instead.
     */
    public void setBackgroundResource(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        setDrawableImage(drawable);
    }
    
    @TargetApi(16)
    public void setBackground(Drawable drawable) {
        setDrawableImage(drawable);
    }
    
    /**
     * The resource is looked up a second time to build the bubble shader, in addition to
     * ImageView's own drawable.
     */
    public void setImageResource(int resid) {
        super.setImageResource(resid);
        Drawable drawable = getResources().getDrawable(resid);
        setDrawableImage(drawable);
    }
    
    public void setImageWithDrawable(Drawable drawable) {
        setDrawableImage(drawable);
    }
    
    /**
     * Null is ignored here, as it also is in setDrawableImage.
     */
    @Deprecated
    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable != null) {
            setDrawableImage(drawable);
        }
    }
    
    /**
     * 显示小图时设置定宽
     */
    public void resizeForImage(boolean isFixedSize, int imgWidth, int imgHeight) {
        // Sizes the view without a bitmap. Fixed mode uses defaultSize plus arrowWidth by
        // defaultSize. Otherwise the longer side becomes maxImageSize and the shorter side scales
        // in proportion, raised to minImageSize if it falls below. At density 1 (max 125, min 60),
        // a 400 by 100 image gives w 125 and h 31, which is raised to 60; 100 by 400 gives 60 by
        // 125; a square gives 125 by 125.
        int w, h;
        if (isFixedSize) {
            applyLayoutSize(defaultSize + arrowWidth,
                    defaultSize);
        } else {
            if (imgWidth > imgHeight) {
                w = maxImageSize;
                h = (int) (imgHeight * 1.0f * (w * 1.0f / imgWidth));
                if (h < minImageSize) {
                    h = minImageSize;
                }
            } else if (imgHeight > imgWidth) {
                h = maxImageSize;
                w = (int) (imgWidth * 1.0f * (h * 1.0f / imgHeight));
                if (w < minImageSize) {
                    w = minImageSize;
                }
            } else {
                w = maxImageSize;
                h = maxImageSize;
            }
            applyLayoutSize(w, h);
        }
    }
    
    /**
     * Stores the size for onMeasure and writes it into the layout params. When none are attached
     * yet, it creates plain ViewGroup.LayoutParams. setLayoutParams then requests a new layout.
     */
    private void applyLayoutSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = w;
            params.height = h;
            setLayoutParams(params);
        } else {
            params = new ViewGroup.LayoutParams(w,
                    h);
            setLayoutParams(params);
        }
    }
    
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    
    /**
     * invalidate makes the overlay appear or disappear at once.
     */
    public void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
        invalidate();
    }
    
    /**
     * A null or recycled bitmap leaves the previous shader, overlay and size in place.
     */
    private void updateFromBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }

        ViewGroup.LayoutParams params;
        int w, h;
        int bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();

        // The scales are kept per axis so that the shader covers exactly w by h. At density 1, a
        // 500 by 50 bitmap gives w 125 and scaleW 0.25, so h is 12; that is below 60, so h becomes
        // 60 and scaleH becomes 1.2, which stretches the image more vertically than horizontally.
        float scaleW = 0.0f, scaleH = 0.0f;
        if (bitmapWidth > bitmapHeight) {
            w = maxImageSize;
            scaleW = maxImageSize * 1.0f / bitmapWidth;
            h = (int) (bitmapHeight * 1.0f * scaleW);
            if (h < minImageSize) {
                scaleH = minImageSize * 1.0f / bitmapHeight;
                h = minImageSize;
            } else {
                scaleH = scaleW;
            }
        } else if (bitmapHeight > bitmapWidth) {
            h = maxImageSize;
            scaleH = maxImageSize * 1.0f / bitmapHeight;
            w = (int) (bitmapWidth * 1.0f * scaleH);
            if (w < minImageSize) {
                scaleW = minImageSize * 1.0f / bitmapWidth;
                w = minImageSize;
            } else {
                scaleW = scaleH;
            }
        } else {
            // For a square bitmap both scales equal maxImageSize divided by the side length.
            scaleW = maxImageSize * 1.0f / bitmapWidth;
            scaleH = maxImageSize * 1.0f / bitmapHeight;
            w = maxImageSize;
            h = maxImageSize;
        }
        this.viewWidth = w;
        this.viewHeight = h;

        shaderMatrix = new Matrix();
        shaderMatrix.setScale(scaleW, scaleH);
        imageShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageShader.setLocalMatrix(shaderMatrix);

        // Builds a new overlay bitmap at the new size on each call. If allocation fails it returns
        // null, and the earlier overlayShader stays.
        Bitmap loadingmap = createOverlayBitmap(w, h);
        if (loadingmap != null) {
            overlayShader = new BitmapShader(loadingmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        params = getLayoutParams();
        if (params != null) {
            params.width = w;
            params.height = h;
            setLayoutParams(params);
        } else {
            params = new ViewGroup.LayoutParams(w, h);
            setLayoutParams(params);
        }

    }
    
    /**
     * A BitmapDrawable's own bitmap is reused; any other drawable is first rendered at its
     * intrinsic size. A null drawable is ignored.
     */
    private void setDrawableImage(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = drawableToBitmap(drawable);
            }

            updateFromBitmap(bitmap);
        }
    }
    
    /**
     * super.onDraw draws ImageView's drawable first, and the bubble is painted over it. paint is
     * reset before each pass so that the image shader does not carry into the outline stroke.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageShader != null) {
            canvas.save();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(imageShader);
            canvas.drawPath(clipPath, paint);
            
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setAlpha(150);
            // With the default stroke width of 0 this is a hairline outline, black at alpha 150.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
            
            if (overlayVisible && overlayShader != null) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(overlayShader);
                canvas.drawPath(clipPath, paint);
            }
            
            canvas.restore();
        }
    }
    
    /**
     * The path is rebuilt here because its size is known only after an image setter has run; the
     * RectF allocations in buildBubblePath are the reason DrawAllocation is suppressed.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildBubblePath();
        setMeasuredDimension(viewWidth, viewHeight);
    }
    
    /**
     * Corners use 40-pixel arc boxes, which gives a 20-pixel radius in raw pixels, not dp. The
     * arrow's upper edge is horizontal at y 50 with its tip on the outer edge, and its lower end
     * sits at 50 plus arrowWidth. In both branches the body spans the width minus arrowWidth, and
     * the arrow takes up the remaining strip.
     */
    private void buildBubblePath() {
        clipPath.reset();
        int w = viewWidth;
        int h = viewHeight;
        
        // 箭头在图片控件左边，坐标原点为图片控件左上角
        if (alignLeft) {
            clipPath.moveTo(w, 40);
            clipPath.arcTo(new RectF(w - 40, 0, w, 40),
                    0,
                    -90);
            clipPath.lineTo(arrowWidth + 40, 0);
            clipPath.arcTo(new RectF(arrowWidth, 0, arrowWidth + 40, 40),
                    -90,
                    -90);
            clipPath.lineTo(arrowWidth, 50);
            clipPath.lineTo(0, 50);
            clipPath.lineTo(arrowWidth, 50 + arrowWidth);
            clipPath.lineTo(arrowWidth, h - 40);
            clipPath.arcTo(new RectF(arrowWidth, h - 40, arrowWidth + 40, h),
                    180,
                    -90);
            clipPath.lineTo(w - 40, h);
            clipPath.arcTo(new RectF(w - 40, h - 40, w, h),
                    90,
                    -90);
        }
        // 箭头在图片控件右边
        else {
            clipPath.moveTo(0, 40);
            clipPath.arcTo(new RectF(0, 0, 40, 40),
                    180,
                    90);
            clipPath.lineTo(w - arrowWidth - 40, 0);
            clipPath.arcTo(new RectF(w - arrowWidth - 40, 0, w - arrowWidth, 40),
                    -90,
                    90);
            clipPath.lineTo(w - arrowWidth, 50);
            clipPath.lineTo(w, 50);
            clipPath.lineTo(w - arrowWidth, 50 + arrowWidth);
            clipPath.lineTo(w - arrowWidth, h - 40);
            clipPath.arcTo(new RectF(w - arrowWidth - 40,
                            h - 40,
                            w - arrowWidth, h),
                    0,
                    90);
            clipPath.lineTo(40, h);
            clipPath.arcTo(new RectF(0, h - 40, 40, h),
                    90,
                    90);
        }
        clipPath.close();
    }
    
    /**
     * Uses ARGB_8888 unless the drawable reports itself opaque, in which case RGB_565. Any failure
     * returns null, which updateFromBitmap ignores; this includes OutOfMemoryError and the
     * IllegalArgumentException createBitmap throws for non-positive sizes, such as a
     * ColorDrawable's intrinsic size of -1.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        
        try {
            bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError ome) {
            // Ignore
        } catch (Exception e) {
            // Ignore
        }
        return bitmap;
    }
    
    /**
     * Fills the whole w by h area with black at alpha 120; the bubble shape comes from clipPath in
     * onDraw, not from this bitmap. Any failure returns null.
     */
    private Bitmap createOverlayBitmap(int w, int h) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint backPaint = new Paint();
            backPaint.setColor(Color.BLACK);
            backPaint.setAlpha(120);
            Canvas canvas = new Canvas(bitmap);
            RectF rect = new RectF(0, 0, w, h);
            canvas.drawRect(rect, backPaint);
        } catch (OutOfMemoryError ome) {
            // Ignore
        } catch (Exception e) {
            // Ignore
        }
        return bitmap;
    }
    
}
