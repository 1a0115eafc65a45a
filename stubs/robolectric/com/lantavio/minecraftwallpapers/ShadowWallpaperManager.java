// Plain stand-in for the device's wallpaper service under Robolectric: at SDK 35 Robolectric's own
// shadow of WallpaperManager can't load, so this one replaces it (robolectric.properties) and keeps
// the last wallpaper set, by resource or by bitmap, for a run to read back.
package com.lantavio.minecraftwallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

	public int resource;
	public Bitmap bitmap;

	@Implementation
	protected int setResource(int resid, int which) {
		resource = resid;
		return 1;
	}

	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		bitmap = fullImage;
		return 1;
	}
}
