/*
 * Main screen showing a horizontal gallery of the numbered wallpaper drawables. Its button and a
 * long-press both ask whether to set the selected image as wallpaper. The options menu opens a
 * zoomable full-screen view or a help dialog. The gallery's selection listener keeps
 * mImagePosition as a 0-based position, and each launch adds one to it because the drawables are
 * named from main_1 onward. The API level read from WallpaperApplication chooses between the
 * normal and legacy activities for both setting and viewing. A preference flag shows the welcome
 * dialog only on the first start.
 */
package com.lantavio.minecraftwallpapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallpaperActivity extends BetterDefaultActivity {

	static String APP_NAME;
	static String KEYWORDS;
	
	private WallpaperGallery gallery;
	private Context mContext;
	private boolean is3DModeEnabled;
	private static Vibrator mVibrator;
	private Resources mResources;
	private float scale;
	private SharedPreferences prefs;
	private static final int DIALOG_FIRST_TIME = 0;
	private static final int DIALOG_HOW_TO = 1;
	private static final int MENU_ID_HOW_TO = 0;
	private static final int IMAGE_TO_SHOW = 1;
	/**
	 * 0-based gallery position of the selected image. It starts at 1, the same position that
	 * initializeGallery selects.
	 */
	private int mImagePosition = IMAGE_TO_SHOW;
	private Dialog mDialog;
	private View.OnClickListener mDialogOnClickListener;
	private ThumbnailAdapter thumbnailAdapter;
	/**
	 * Drawable ids in gallery order: index i holds the id of main_(i+1).
	 */
	public ArrayList<Integer> imageIds = new ArrayList<Integer>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.main);
        
        APP_NAME = getString(R.string.app_name);
        
        // One listener serves both dialogs' confirm buttons. It cancels whichever dialog mDialog
        // holds, which is the one onCreateDialog built last.
        mDialogOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.cancel();
			}
        };
        
        /* Initialize variables */
        mContext = this;
        mResources = getResources();
        // Screen density, used in initializeGallery to turn dp values into pixels.
        scale = mResources.getDisplayMetrics().density;
        // Makes the hardware volume keys change media volume while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mVibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		initializeGallery();
		initializeButtons();

		if(prefs.getBoolean("firstStart", true)) {
			// The flag is committed before the dialog is shown. A later onCreate therefore finds
			// false and skips the welcome dialog.
			prefs.edit().putBoolean("firstStart", false).commit();
			showDialog(DIALOG_FIRST_TIME);
		}
    }
    
    @Override
	protected Dialog onCreateDialog(int id) {
		// The Activity calls this once per id and reuses the returned dialog on later showDialog
		// calls. An unknown id returns null.
		switch(id) {
		case DIALOG_FIRST_TIME:
			mDialog = new Dialog(mContext);
			mDialog.setContentView(R.layout.how_to);
			mDialog.setTitle("Welcome");
			TextView text = (TextView) mDialog.findViewById(R.id.text);
			String html = "Thanks for choosing this app!<br><br>Here are some things you can do:<br>" 
					+ "<br><b>One Finger Zoom</b><br>"
					+ "Long-press on any image to enter One Finger Zoom mode. Then long-press again anywhere on the image to zoom in." 
					+ "<br><br><b>Settings</b><br>"
					+ "Hit the menu key to open settings where you can configure the app." 
					+ "<br><br>Enjoy!";
			text.setText(Html.fromHtml(html));
			Button confirm = (Button) mDialog.findViewById(R.id.confirm);
			confirm.setOnClickListener(mDialogOnClickListener);
			break;
		case DIALOG_HOW_TO:
			mDialog = new Dialog(mContext);
			mDialog.setContentView(R.layout.how_to);
			mDialog.setTitle("How To Use");
			TextView text2 = (TextView) mDialog.findViewById(R.id.text);
			String html2 = "<b>One Finger Zoom</b><br>"
					+ "Long-press on any image to enter One Finger Zoom mode. Then long-press again anywhere on the image to zoom in." 
					+ "<br><br><b>Settings</b><br>"
					+ "Hit the menu key to open settings where you can configure the app.";
			text2.setText(Html.fromHtml(html2));
			Button confirm2 = (Button) mDialog.findViewById(R.id.confirm);
			confirm2.setOnClickListener(mDialogOnClickListener);
			break;
		default:
			mDialog = null;
		}
		return mDialog;
	}
    
    /**
     * Keeps only the runs of ASCII letters and digits and joins them, so "Hi, there!" becomes
     * "Hithere".
     */
    private String sanitize(String unsanitized) {
    	String sanitized = new String();
    	Pattern p = Pattern.compile("[A-Za-z0-9]+");
    	Matcher m = p.matcher(unsanitized);
    	while(m.find()) {
    		sanitized += m.group();
    	}
		return sanitized;
	}
    
    private void makeToast(CharSequence toastText) {
		int duration = Toast.LENGTH_SHORT;
		// Texts longer than 30 characters are shown with the long duration.
		if(toastText.length() > 30) {
			duration = Toast.LENGTH_LONG;
		}
		Toast toast = Toast.makeText(mContext, toastText, duration);
		toast.show();
	}

	private void setCurrentImageAsWallpaper() {
		// ECLAIR is the first API level with WallpaperManager. Older platforms get the legacy
		// activity, which calls Context.setWallpaper instead.
		if(WallpaperApplication.getInstance().SDK_VERSION >= Build.VERSION_CODES.ECLAIR) {
			Intent intent = new Intent(this, SetWallpaperActivity.class);
			// Gallery position 0 becomes image 1, which is drawable main_1.
			intent.putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, mImagePosition + 1);
    		mVibrator.vibrate(50);
    		mContext.startActivity(intent);
			// This toast appears right after the activity is started, before that activity sets
			// the wallpaper in its onCreate.
			makeToast(getString(R.string.toast_success));
		}
		else {
			Intent intent = new Intent(this, SetWallpaperActivityLegacy.class);
			intent.putExtra(SetWallpaperActivityLegacy.KEY_IMAGE_TO_SET, mImagePosition + 1);
    		mVibrator.vibrate(50);
    		mContext.startActivity(intent);
			makeToast(getString(R.string.toast_success));
		}
	}
	
	private void initializeGallery() {
		int imageId;
		Resources r;
		
		// The image count comes from a string resource, and a value that is not a number throws
		// NumberFormatException here.
		int numberOfImages = Integer.parseInt(getString(R.string.number_of_images));
		
       	r = getResources();
       	for(int i = 1; i <= numberOfImages; i++) {
       		String name = "main_" + i;
       		// getIdentifier returns 0 for a name that has no drawable.
       		imageId = r.getIdentifier(name, "drawable", "com.lantavio.minecraftwallpapers");
       		imageIds.add(imageId);
       	}

		thumbnailAdapter = new ThumbnailAdapter(mContext, this, imageIds);

		LinearLayout thumbnailsWrapper = (LinearLayout)findViewById(R.id.thumbnails_wrapper);
		
		// Nothing before this line assigns is3DModeEnabled, so it holds its default value, false.
		gallery = new WallpaperGallery(mContext, is3DModeEnabled);
		
		gallery.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        gallery.setAdapter(thumbnailAdapter);
        gallery.setAnimationDuration(500);
        // Converts 8 dp to pixels and rounds: at density 1.5, 8 * 1.5 + 0.5 = 12.5, which
        // truncates to 12.
        gallery.setSpacing((int)(8.0f * scale + 0.5f));
        // Selects gallery position 1, the second image, without animation.
        gallery.setSelection(IMAGE_TO_SHOW, false);
        gallery.setCallbackDuringFling(false); // Don't report selection changes while flinging
        gallery.setOnItemLongClickListener(new WallpaperOnItemLongClickListener());
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the 0-based position that the set and zoom actions pass on.
				mImagePosition = position;
			}
			public void onNothingSelected(AdapterView<?> parent) {/*nop*/}
		});

        thumbnailsWrapper.addView(gallery);
	}
	
	private void initializeButtons() {
        Button setAsWallpaperButton = (Button) findViewById(R.id.set_as_wallpaper);
        setAsWallpaperButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openSetWallpaperDialog();
			}
        });
    }

	private final class WallpaperOnItemLongClickListener implements
			AdapterView.OnItemLongClickListener {

		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			openSetWallpaperDialog();
			
			// Returns false, so the long-click is not reported as consumed.
			return false;
		}
	}

	private void openSetWallpaperDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(getString(R.string.wallpaper_dialog_message))
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					setCurrentImageAsWallpaper();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					makeToast(getString(R.string.toast_cancel));
				}
			});
		AlertDialog alert = builder.create();
		alert.setTitle(getString(R.string.wallpaper_dialog_title));
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    // Added in code next to the inflated items. Its id 0 is what the MENU_ID_HOW_TO case
	    // matches.
	    menu.add(0, MENU_ID_HOW_TO, 2, "How To Use");
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		Intent intent;
		
	    switch (item.getItemId()) {
	    case R.id.menuZoom:
	    	try {
		    	// From DONUT onward the zoomable viewer is used. Lower API levels get the plain
		    	// ImageView viewer.
		    	if(WallpaperApplication.getInstance().SDK_VERSION >= Build.VERSION_CODES.DONUT) {
		    		intent = new Intent(this, FullscreenImageActivity.class);
		    	}
		    	else {
		    		intent = new Intent(this, FullscreenImageActivityLegacyMode.class);
		    	}
		    	// Both viewers read the same key string, so this constant works for either.
		    	// Gallery position 0 shows main_1.
		    	intent.putExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, this.mImagePosition + 1);
	    		mVibrator.vibrate(50);
	    		mContext.startActivity(intent);
	    	}
	        catch(Exception e) {
	            Log.e("MyTag", "Failure to get drawable id.", e);
	        }
	        break;
	    case MENU_ID_HOW_TO:
	    	showDialog(DIALOG_HOW_TO);
	        break;
	    }
	    // Every item, handled or not, is reported as consumed.
	    return true;
	}
}
