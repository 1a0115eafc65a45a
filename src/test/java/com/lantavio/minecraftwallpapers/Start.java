/*
 * Launches the main screen as the launcher would, prints a one-line summary of the gallery and
 * renders the whole window to a PNG. It asserts nothing, so it fails only if the launch, the
 * drawing or the file write throws.
 */
package com.lantavio.minecraftwallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, prints what the main screen shows and draws it to
 * target/main-screen.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperActivity activity = WallpaperActivityTest.launch();
		Gallery gallery = WallpaperActivityTest.gallery(activity);
		// Adding 1 maps the 0-based position to the drawable's number, so position 1 prints
		// main_2.
		System.out.println(activity.getClass().getSimpleName() + " under "
				+ WallpaperApplication.getInstance().getClass().getSimpleName() + ": " + gallery.getCount()
				+ " thumbnails, position " + gallery.getSelectedItemPosition() + " selected (main_"
				+ (gallery.getSelectedItemPosition() + 1) + ")");
		View root = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a width or height of 0 makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory is missing.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect on the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the main screen: target/main-screen.png");
	}
}
