package android.app;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class AbsWallpaperManager {
    public void setCallback(AbsWallpaperManager$IBlurWallpaperCallback callback) {

    }

    /**
     * Always returns null here; callers must cope with no bitmap.
     */
    public Bitmap getBlurBitmap(Rect rect) {
        return null;
    }
}
