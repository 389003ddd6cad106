package android.app.wallpaper;

/** Fills a host gap: Robolectric's WallpaperManager shadow names this Android 16 class. */
public class WallpaperDescription {
}
