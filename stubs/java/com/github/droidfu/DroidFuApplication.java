// Plain stand-in for the droid-fu library's DroidFuApplication, which no registry serves.
// The app calls none of its members: it is only the Application that WallpaperApplication extends.
package com.github.droidfu;

import android.app.Application;

public class DroidFuApplication extends Application {
}
