/*
 * Checks setting a wallpaper from the main screen. The button or a long press on a thumbnail opens
 * a confirmation dialog; Yes starts a setter screen and No only toasts. answer presses a dialog
 * button and idles the main looper. setWallpaperScreen chains selection, the button, the title
 * check and Yes, then builds the started screen from its intent. wallpaper() reads the
 * ShadowWallpaperManager fields that keep the last resource or bitmap set, which is how the normal
 * and legacy paths are told apart.
 */
package com.lantavio.minecraftwallpapers;

import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.colourOf;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.gallery;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.launch;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.longPress;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting the chosen image as the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetWallpaperTest {

	private static void answer(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		// Idling runs what the click posted to the main looper, such as starting the next screen,
		// before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses Set as wallpaper on the given position, answers Yes and opens the screen it starts. */
	private static <T extends Activity> T setWallpaperScreen(WallpaperActivity activity, Class<T> screen, int position) {
		select(activity, position);
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		assertEquals(activity.getString(R.string.wallpaper_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// setup takes the screen through creation and resume, and the tests read the wallpaper,
		// toast and vibration only after it returns.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static ShadowWallpaperManager wallpaper() {
		// Shadow.extract returns the ShadowWallpaperManager registered for WallpaperManager, whose
		// public fields hold the last resource id and bitmap passed in.
		return Shadow.extract(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void yesSetsTheSelectedImageAndBackCloses() {
		WallpaperActivity activity = launch();
		Activity screen = setWallpaperScreen(activity, SetWallpaperActivity.class, 4);
		assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(activity.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
		// Position 4 sets main_5 by resource id, not by bitmap.
		assertEquals(R.drawable.main_5, wallpaper().resource);
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noStartsNothingAndToastsCancel() {
		WallpaperActivity activity = launch();
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Answering No must start no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.toast_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressOnThumbnailOpensTheSameDialog() {
		WallpaperActivity activity = launch();
		Gallery gallery = gallery(activity);
		View thumbnail = gallery.getSelectedView();
		// getLeft and getTop are relative to the gallery, which is also the view that receives the
		// touch, so this point is the thumbnail's centre.
		float x = thumbnail.getLeft() + thumbnail.getWidth() / 2f;
		float y = thumbnail.getTop() + thumbnail.getHeight() / 2f;
		longPress(gallery, x, y);
		assertEquals(activity.getString(R.string.wallpaper_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void belowSdk5TheLegacyScreenSetsTheDecodedBitmap() {
		// SDK 4 sends Yes to the legacy screen, which sets a decoded bitmap instead of a resource
		// id; position 6 is main_7.
		WallpaperApplication.getInstance().SDK_VERSION = 4;
		Activity screen = setWallpaperScreen(launch(), SetWallpaperActivityLegacy.class, 6);
		// Compares pixel (10, 10) of the bitmap that was set with the pixel (0, 0) that colourOf
		// reads.
		assertEquals(colourOf(screen, R.drawable.main_7), wallpaper().bitmap.getPixel(10, 10));
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
