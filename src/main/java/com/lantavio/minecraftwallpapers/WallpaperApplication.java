/*
 * Application subclass that keeps a static reference to itself and the platform API level, so
 * activities can reach both through getInstance.
 */
package com.lantavio.minecraftwallpapers;

import android.os.Build;

import com.github.droidfu.DroidFuApplication;

public class WallpaperApplication extends DroidFuApplication {
	static WallpaperApplication singleton;
	static final String CLIENT_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX";
	static final String CHANNEL_ID = null;
	static final String COMPANY_NAME = "Example Studio";
	static final boolean AD_TEST_ENABLED = false;
	public int SDK_VERSION;
	
	public WallpaperApplication() {
		singleton = this;
		// Build.VERSION.SDK is the API level as a string. It is parsed once here so callers can
		// compare it with Build.VERSION_CODES values.
		SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);
	}

	/**
	 * Set in the constructor, which the platform runs before any activity of the app.
	 */
	public static WallpaperApplication getInstance() {
		return singleton;
	}
}
