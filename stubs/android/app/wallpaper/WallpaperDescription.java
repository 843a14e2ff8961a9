package android.app.wallpaper;

/**
 * Stand-in, on the test class path only: Robolectric's WallpaperManager shadow names this class,
 * which the SDK 35 android-all jar lacks. Nothing reads it; it only has to load.
 */
public final class WallpaperDescription {
}
