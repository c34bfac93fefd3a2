package android.app.wallpaper;

/**
 * Host-side fix: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which
 * android-all for SDK 35 lacks; without it WallpaperManager.getInstance fails under SDK 35.
 */
public class WallpaperDescription {
}
