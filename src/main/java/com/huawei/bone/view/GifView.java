/*
 * Plays an animated Movie decoded from a raw resource. Each draw picks the frame matching the time
 * elapsed since the first draw, then invalidates, so frames keep coming for as long as a movie is
 * set. setMovieResource decodes the resource and requests a new layout.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    private Movie movie = null;

    /**
     * Uptime of the first draw, in milliseconds; 0 means not yet started. setMovieResource does
     * not reset it, so a new movie plays from the current offset.
     */
    private long movieStartTime = 0;

    private int movieResId = 0;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMovieResource(int resId) {
        this.movieResId = resId;
        movie = Movie.decodeStream(getResources().openRawResource(movieResId));
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long time = SystemClock.uptimeMillis();

        if (0 == movieStartTime) {
            movieStartTime = time;
        }

        if (movie != null) {
            int duration = movie.duration();
            // Loops by taking the elapsed time modulo the duration: with a duration of 1000 and
            // 2350 ms elapsed, the frame is at 350. A zero duration pins the movie to frame 0 and
            // avoids division by zero.
            int relTime = duration == 0 ? 0 : (int) ((time - movieStartTime) % duration);

            movie.setTime(relTime);
            movie.draw(canvas, 0, 0);

            // Invalidating on every draw schedules the next frame; with no movie, drawing stops
            // after one pass.
            invalidate();
        }

        super.onDraw(canvas);
    }

}
