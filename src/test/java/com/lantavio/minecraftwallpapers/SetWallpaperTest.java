package com.lantavio.minecraftwallpapers;

import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.gallery;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.launch;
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
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

import java.time.Duration;

/** Setting the chosen image as the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetWallpaperTest {

	private static void answer(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowWallpaperManager wallpaper() {
		return Shadow.extract(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void yesSetsTheSelectedImageAndBackCloses() {
		WallpaperActivity activity = launch();
		select(activity, 4);
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		assertEquals(activity.getString(R.string.wallpaper_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(activity.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(SetWallpaperActivity.class, started).setup().get();
		assertEquals(R.drawable.main_5, wallpaper().resource);
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noStartsNothingAndToastsCancel() {
		WallpaperActivity activity = launch();
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.toast_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressOnThumbnailOpensTheSameDialog() {
		WallpaperActivity activity = launch();
		Gallery gallery = gallery(activity);
		View thumbnail = gallery.getSelectedView();
		float x = thumbnail.getLeft() + thumbnail.getWidth() / 2f;
		float y = thumbnail.getTop() + thumbnail.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
		assertEquals(activity.getString(R.string.wallpaper_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void belowSdk5TheLegacyScreenSetsTheDecodedBitmap() {
		WallpaperApplication.getInstance().SDK_VERSION = 4;
		WallpaperActivity activity = launch();
		select(activity, 6);
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetWallpaperActivityLegacy.class.getName(), started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(SetWallpaperActivityLegacy.class, started).setup().get();
		int colour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.main_7).getPixel(0, 0);
		assertEquals(colour, wallpaper().bitmap.getPixel(10, 10));
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
