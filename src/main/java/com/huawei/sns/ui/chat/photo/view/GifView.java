package com.huawei.sns.ui.chat.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.sns.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class for play the gif animation.
 */

public class GifView extends ImageView {

    private static String logTag = "GifView";

    /**
     * the movie render to display.
     */
    private Movie movie;

    /**
     * gif img real width.
     */
    private int movieWidth = 0;

    /**
     * gif img real height.
     */
    private int movieHeight = 0;

    /**
     * the time when the gif animation starts play.
     */
    private long startTime;

    /**
     * the measured width.
     */
    private int measuredWidth;

    /**
     * the measured height.
     */
    private int measuredHeight;

    /**
     * current resource has load successful.
     */
    private boolean movieReady;

    /**
     * display scale when view measure.
     */
    private float scale = 1;

    /**
     * gif play offset x axis.
     */
    private float offsetX = 0;

    /**
     * gif play offset y axis.
     */
    private float offsetY = 0;

    /**
     * is the layout has done.
     */
    private boolean layoutDone;

    /**
     * is centered.
     */
    private boolean centered = false;

    /**
     * is Stop at the end.
     */
    private boolean playOnceMode = false;

    /**
     * if paused.
     */
    boolean paused;

    public GifView(final Context context) {
        super(context);
    }

    public GifView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GifView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * override imageView .
     * 
     * @param   bitmap - Bitmap
     */
    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        reset();
        super.setImageBitmap(bitmap);
    }

    /**
     * set gif image.
     * 
     * @param   resourceId - int, resource id
     */
    public void setGifImageById(final int resourceId) {
        reset();
        final InputStream is = getResources().openRawResource(resourceId);
        decodeStream(is);
        if (null != is) {
            try {
                is.close();
            } catch (IOException e) {
                LogUtil.error(e.getMessage(), false);
            }
        }
    }

    /**
     * set render byte stream.
     * 
     * @param   inputStream - InputStream, byte stream
     * @return  boolean
     */
    private boolean decodeStream(final InputStream inputStream) {

        // the movie is drawn with software rendering
        setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        try {
            LogUtil.debug(logTag + "stream to byetes start. ", false);

            final byte[] array = readStreamBytes(inputStream);

            LogUtil.debug(logTag + "stream to byetes end. ", false);

            movie = Movie.decodeByteArray(array, 0, array.length);

            movieWidth = movie.width();
            movieHeight = movie.height();

            if ((movieWidth > 0) && (movieHeight > 0)) {
                movieReady = true;
                paused = false;
            } else {
                return false;
            }
            super.setImageBitmap(Bitmap.createBitmap(movieWidth, movieHeight,
                    Bitmap.Config.ALPHA_8));
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * read the whole byte stream into a byte array.
     * 
     * @param   inputStream - InputStream, byte stream
     * @return  byte []
     */
    private byte[] readStreamBytes(final InputStream inputStream) {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        final byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
        } catch (final IOException e) {
            // return the bytes read so far
        }
        return outputStream.toByteArray();
    }

    /**
     * override imageview function for compute image view width and height.
     * 
     * @param   widthMeasureSpec - int , image view measure width,
     *              heightMeasureSpec - int, image view measure height,
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() != measuredWidth || getMeasuredHeight() != measuredHeight) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            if (centered) {
                centerMovie(measuredWidth, measuredHeight);
            }
        }
        if (movieReady && layoutDone) {
            updateScale();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (!movieReady) {
            super.onDraw(canvas);
        } else {
            if (!movieReady || layoutDone) {
                final long now = SystemClock.uptimeMillis();
                if (startTime == 0) {
                    startTime = now;
                }
                int dur = movie.duration();
                if (dur == 0) {
                    dur = 2000;
                }
                if (playOnceMode && now - startTime > dur) {
                    LogUtil.debug(logTag + "playOnceMode is ture && play end", false);
                    return;
                }
                final int relTime = (int) ((now - startTime) % dur);
                movie.setTime(relTime);
                if (scale != 1) {
                    canvas.scale(scale, scale);
                }
                if (getPaddingTop() == 0 && getPaddingLeft() == 0) {
                    movie.draw(canvas, offsetX, offsetY);
                } else {
                    final int restoreCount = canvas.getSaveCount();
                    canvas.save();
                    canvas.translate(getPaddingLeft() / scale, getPaddingTop() / scale);
                    movie.draw(canvas, offsetX, offsetY);
                    canvas.restoreToCount(restoreCount);
                }
                if (!paused) {
                    this.postDelayed(new GifFrameTicker(this), 100);
                }
            } else {
                updateScale();
                layoutDone = true;
                invalidate();
            }
        }
    }

    /**
     * update gif image scale.
     */
    private void updateScale() {
        final int paddingWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        final int paddingHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        movieWidth = movie.width();
        movieHeight = movie.height();
        if (paddingWidth == 0 || paddingHeight == 0
                || movieWidth == 0 || movieHeight == 0) {
            // do nothing
        } else {
            if ((movieWidth * paddingHeight) > (movieHeight * paddingWidth)) {
                scale = (float) paddingWidth / (float) movieWidth;
                movieHeight *= scale;
                movieWidth = paddingWidth;
            } else {
                scale = (float) paddingHeight / (float) movieHeight;
                movieWidth *= scale;
                movieHeight = paddingHeight;
            }
        }
        offsetX = (paddingWidth - movieWidth) / 2.0F / scale;
        offsetY = (paddingHeight - movieHeight) / 2.0F / scale;
    }

    /**
     * reset gif status.
     */
    public void reset() {
        super.setImageDrawable(null);
        movie = null;
        movieReady = false;
        paused = true;
        layoutDone = false;
        movieWidth = 0;
        movieHeight = 0;
        measuredWidth = 0;
        measuredHeight = 0;
    }

    /**
     * override imageview function.
     * 
     * @param   visibility - int, image view status,
     *              0 show.
     */
    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (movieReady) {
            if (visibility == View.VISIBLE) {
                paused = false;
                invalidate();
            } else {
                paused = true;
            }
        }
    }

    /**
     * get gif image real width.
     * 
     * @return int
     */
    public int getMovieWidth() {
        return movieWidth;
    }

    /**
     * get gif image real height.
     * 
     * @return int
     */
    public int getMovieHeight() {
        return movieHeight;
    }

    /**
     * get gif play center point coordinates.
     * 
     * @param width - int, imageView width,
     * @param height - int, imageView height.
     */
    public void centerMovie(final int width, final int height) {
        centered = true;
        final ViewGroup.LayoutParams layout = getLayoutParams();
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layout);

        final int movieHeight = getMovieHeight();
        final int movieWidth = getMovieWidth();
        int deltaY = 0;
        if (movieHeight < height) {
            deltaY = (height - movieHeight) / 2;
        }
        int deltaX = 0;
        if (movieWidth < width) {
            deltaX = (width - movieWidth) / 2;
        }
        LogUtil.debug(logTag + "setGifCenter deltaX = " + deltaX + " deltaY = " + deltaY, false);
        setPadding(deltaX, deltaY, deltaX, deltaY);
    }

    /**
     * get gif img play time.
     * 
     * @return the time
     */
    public int getGifImgTime() {
        return movie != null ? movie.duration() : 0;
    }
}
