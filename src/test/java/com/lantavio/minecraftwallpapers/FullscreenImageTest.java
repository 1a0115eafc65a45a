/*
 * Checks the fullscreen zoom screens that the main screen's Zoom item opens. zoomScreen drives the
 * main activity: it selects a position, picks Zoom, checks the 50 ms vibration and the started
 * class, then builds that screen from the same intent so it gets the extras. zoomState reaches the
 * screen's private zoom control by reflection, so the tests can read zoom and pan directly. The
 * tests cover the drawn centre pixel, long-press zoom with Reset Zoom, a drag clamped at the image
 * edge, and the legacy screen chosen through SDK_VERSION.
 */
package com.lantavio.minecraftwallpapers;

import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.clickMenu;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.colourOf;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.launch;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.longPress;
import static com.lantavio.minecraftwallpapers.WallpaperActivityTest.select;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ZoomState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The fullscreen view with one-finger zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullscreenImageTest {

	/** Opens the current image through the main screen's Zoom item, on the given screen. */
	private static <T extends Activity> T zoomScreen(Class<T> screen, int position) {
		WallpaperActivity activity = launch();
		select(activity, position);
		clickMenu(activity, "Zoom");
		// The Zoom item must vibrate for 50 ms on the way to either screen.
		assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static ZoomState zoomState(Activity screen) {
		// Reads the activity's private field by name, so renaming mZoomControl breaks every test
		// that calls this.
		return ((DynamicZoomControl) ReflectionHelpers.getField(screen, "mZoomControl")).getZoomState();
	}

	@Test
	public void zoomOpensTheCurrentImage() {
		// Positions count from 0 and drawables from 1, so position 4 shows main_5.
		Activity screen = zoomScreen(FullscreenImageActivity.class, 4);
		View view = screen.findViewById(R.id.zoomview);
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		assertEquals(colourOf(screen, R.drawable.main_5), shot.getPixel(view.getWidth() / 2, view.getHeight() / 2));
		assertEquals("Long-press with one finger to zoom.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressesZoomAboutThePressedPointAndResetZoomRestores() {
		Activity screen = zoomScreen(FullscreenImageActivity.class, 0);
		View view = screen.findViewById(R.id.zoomview);
		ZoomState state = zoomState(screen);
		float x = view.getWidth() * 0.75f;
		float y = view.getHeight() * 0.5f;
		// The first long press only switches one-finger zoom mode on, so the zoom stays 1.
		longPress(view, x, y);
		assertEquals(1f, state.getZoom(), 0f);

		longPress(view, x, y);
		// The second press doubles the zoom. Pan trace: the pressed point is 0.5 + (0.75 − 0.5) ×
		// 1 = 0.75 of the width, and the new pan is 0.75 − 0.25 × 1 × 1/2 = 0.625. That lies
		// inside the 0.25 to 0.75 range allowed at zoom 2.
		assertEquals(2f, state.getZoom(), 0f);
		// The image point under the finger stays there: at zoom 1 the image fills the width.
		assertEquals(0.625f, state.getPanX(), 1e-4f);
		assertEquals(0.5f, state.getPanY(), 1e-4f);

		clickMenu(screen, "Reset Zoom");
		assertEquals(1f, state.getZoom(), 0f);
		assertEquals(0.5f, state.getPanX(), 0f);
		assertEquals(0.5f, state.getPanY(), 0f);
	}

	@Test
	public void dragPansWithinTheImage() {
		Activity screen = zoomScreen(FullscreenImageActivity.class, 0);
		View view = screen.findViewById(R.id.zoomview);
		ZoomState state = zoomState(screen);
		longPress(view, 100, 100);
		// As above, the first press turns the mode on and the second zooms to 2 about the centre,
		// leaving pan at 0.5.
		longPress(view, view.getWidth() / 2f, view.getHeight() / 2f);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
		// There is no idling between the events, and a move past the touch slop removes the
		// pending long press, so only a pan happens. For example, in a 320 px wide view 0.5 + 300
		// / 320 × 0.5 ≈ 0.97 is clamped to 1 − 0.5 / 2 = 0.75.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 200, 0));
		// A drag to the left moves the view right, up to the image's right edge.
		assertEquals(0.75f, state.getPanX(), 1e-4f);
		assertEquals(2f, state.getZoom(), 0f);
	}

	@Test
	public void belowSdk4TheLegacyScreenShowsTheCurrentImage() {
		// Set before launch so that Zoom starts the legacy class.
		WallpaperApplication.getInstance().SDK_VERSION = 3;
		Activity screen = zoomScreen(FullscreenImageActivityLegacyMode.class, 2);
		// The first child of the legacy screen's content is taken as its ImageView, and the check
		// is on the resource id rather than on pixels.
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.main_3, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
