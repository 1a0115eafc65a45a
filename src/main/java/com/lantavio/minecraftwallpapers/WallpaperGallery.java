package com.lantavio.minecraftwallpapers;

import android.content.Context;
import android.widget.Gallery;

/**
 * The gallery of thumbnails on the main screen. The 3D mode flag is stored; nothing turns
 * it on, and the gallery draws flat.
 */
public class WallpaperGallery extends Gallery {

	private boolean is3DModeEnabled;

	public WallpaperGallery(Context context, boolean is3DModeEnabled) {
		super(context);
		this.is3DModeEnabled = is3DModeEnabled;
	}
}
