package android.app;

public interface AbsWallpaperManager$IBlurWallpaperCallback {
    /**
     * Carries no data, so a listener must query the current state itself.
     */
    void onBlurWallpaperChanged();
}
