/*
 * Tests for the main screen, plus the static helpers that the other test classes import. launch
 * builds WallpaperActivity from the package's launcher intent, and the other helpers act on it:
 * gallery finds the thumbnails, select changes the selection, longPress holds a finger, colourOf
 * samples a drawable and clickMenu picks a menu item. The tests check the gallery's 70 items and
 * the image number passed to Zoom. They also check that the welcome dialog appears on the first
 * start only, and that the How To dialog opens and closes.
 */
package com.lantavio.minecraftwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Start and browse, and the welcome and how-to dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	/** Starts the app as the launcher does. */
	static WallpaperActivity launch() {
		// Uses the manifest's launcher intent, so the test also covers which activity the launcher
		// opens.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lantavio.minecraftwallpapers");
		return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
	}

	static Gallery gallery(Activity activity) {
		// The gallery is found as the wrapper's first child, not by an id of its own, so a
		// different first child breaks the cast.
		return (Gallery) ((ViewGroup) activity.findViewById(R.id.thumbnails_wrapper)).getChildAt(0);
	}

	static void select(Activity activity, int position) {
		gallery(activity).setSelection(position);
		// Idling lets selection notifications posted to the main looper run before the caller acts
		// on the new item.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds a finger still at (x, y) until a gallery's or a view's long press has fired, then lifts it. */
	static void longPress(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the paused looper by twice the timeout runs any long-press callback posted
		// with that delay before the finger lifts. The UP then only cancels what is left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
		view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	static int colourOf(Context context, int drawable) {
		// Returns the top-left pixel of the decoded drawable, the colour the fullscreen and
		// wallpaper tests compare against.
		return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
	}

	/** Picks an item of the options menu that the activity builds, by its title. */
	static void clickMenu(Activity activity, String title) {
		// Builds the menu in a RoboMenu and calls the activity's own handlers, so no real options
		// menu is shown.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			// Titles are CharSequences, so contentEquals compares their text exactly.
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				activity.onOptionsItemSelected(menu.getItem(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no menu item " + title);
	}

	@Test
	public void launcherShowsGalleryOfAllImagesAndSelectionPicksTheCurrentOne() {
		WallpaperActivity activity = launch();
		Gallery gallery = gallery(activity);
		assertEquals(70, gallery.getCount());
		assertEquals(R.drawable.main_1, gallery.getItemAtPosition(0));
		assertEquals(R.drawable.main_70, gallery.getItemAtPosition(69));
		// The gallery starts on position 1, not 0.
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.main_2, shadowOf(((android.widget.ImageView) gallery.getSelectedView())
				.getDrawable()).getCreatedFromResId());

		select(activity, 9);
		clickMenu(activity, "Zoom");
		// The extra is the 1-based image number, so position 9 sends 10.
		assertEquals(10, shadowOf(activity).getNextStartedActivity()
				.getIntExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, 0));
	}

	@Test
	public void firstStartWelcomesOnceAndOkClosesIt() {
		launch();
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertEquals("Welcome", shadowOf(welcome).getTitle());
		assertTrue(((TextView) welcome.findViewById(R.id.text)).getText().toString().startsWith("Thanks for choosing"));
		welcome.findViewById(R.id.confirm).performClick();
		assertFalse(welcome.isShowing());

		// A second launch in the same test must show no new dialog, so the welcome appears only on
		// the first start.
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void howToMenuItemOpensHowToAndOkClosesIt() {
		WallpaperActivity activity = launch();
		clickMenu(activity, "How To Use");
		Dialog howTo = ShadowDialog.getLatestDialog();
		assertTrue(howTo.isShowing());
		assertEquals("How To Use", shadowOf(howTo).getTitle());
		// The confirm button must dismiss the dialog.
		howTo.findViewById(R.id.confirm).performClick();
		assertFalse(howTo.isShowing());
	}
}
