/*
 * Inert defaults for blur-wallpaper support: setCallback keeps no callback, and getBlurBitmap
 * always returns null for any rect.
 */
package android.app;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class AbsWallpaperManager {
    public void setCallback(IBlurWallpaperCallback callback) {

    }

    public Bitmap getBlurBitmap(Rect rect) {
        return null;
    }

    public interface IBlurWallpaperCallback {
        void onBlurWallpaperChanged();
    }
}
