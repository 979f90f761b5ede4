package android.app.wallpaper;

/** Host shim: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, absent at SDK 35. */
public final class WallpaperDescription {
}
