/*
 * Shows one numbered drawable full screen inside an ImageZoomView that the user can pan and zoom.
 * onCreate reads the image number from the launching Intent, builds the name main_N, resolves it
 * to a drawable id and decodes it into mBitmap. The DynamicZoomControl owns the zoom state, the
 * view observes that state, and the LongPressZoomListener drives the control from touches, so all
 * three share one state object. resetZoomState centres and unzooms that state, and onDestroy
 * undoes the wiring.
 */
package com.lantavio.minecraftwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.LongPressZoomListener;

public class FullscreenImageActivity extends Activity {

	/**
	 * Extra key for the 1-based image number. If the extra is missing, IMAGE_TO_SHOW is used
	 * instead, so "main_1" is shown.
	 */
	protected static final String KEY_IMAGE_TO_SHOW = "com.lantavio.minecraftwallpapers.image_to_show";
	protected static final int IMAGE_TO_SHOW = 1;

	private Context mContext;
	private static final int MENU_ID_RESET = 0;
	private Bitmap mBitmap;
	private DynamicZoomControl mZoomControl;
	private LongPressZoomListener mZoomListener;
	private ImageZoomView mZoomView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_image);
        
        mContext = this;
        int imagePosition;
        Resources r = this.getResources();
		int imageResource;
        mZoomControl = new DynamicZoomControl();

		Intent intent = getIntent();
		imagePosition = intent.getIntExtra(KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);
		
        String drawableName = "main_" + imagePosition;
    		imageResource = r.getIdentifier(drawableName, "drawable", "com.lantavio.minecraftwallpapers");
        
        mBitmap = BitmapFactory.decodeResource(getResources(), imageResource);

        mZoomListener = new LongPressZoomListener(getApplicationContext());
        mZoomListener.setZoomControl(mZoomControl);
        mZoomView = (ImageZoomView) findViewById(R.id.zoomview);
        // Binds the view to the same zoom state object that the control and the touch listener
        // change.
        mZoomView.setZoomState(mZoomControl.getZoomState());
        mZoomView.setImage(mBitmap);
        mZoomView.setOnTouchListener(mZoomListener);
        mZoomControl.setAspectQuotient(mZoomView.getAspectQuotient());
        
        // Starts with the image centred at zoom 1 and pushes that state to the view.
        resetZoomState();

        makeToast("Long-press with one finger to zoom.");
    }

	private void makeToast(CharSequence toastText) {
		int duration = Toast.LENGTH_SHORT;
		// Texts longer than 30 characters get the long duration, so the 35-character hint from
		// onCreate is shown long.
		if(toastText.length() > 30) {
			duration = Toast.LENGTH_LONG;
		}
		Toast toast = Toast.makeText(mContext, toastText, duration);
		toast.show();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap's pixels, so the view must not draw it after this.
		mBitmap.recycle();
		// Detaching the touch listener and dropping every observer of the zoom state leaves no
		// link from the control back to this view.
		mZoomView.setOnTouchListener(null);
		mZoomControl.getZoomState().deleteObservers();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ID_RESET, 2, "Reset Zoom");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case MENU_ID_RESET:
			resetZoomState();
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	private void resetZoomState() {
		// Pan 0.5/0.5 is the centre of the image and zoom 1 is the unzoomed view. notifyObservers
		// then hands these values to the observing view.
		mZoomControl.getZoomState().setPanX(0.5f);
		mZoomControl.getZoomState().setPanY(0.5f);
		mZoomControl.getZoomState().setZoom(1f);
		mZoomControl.getZoomState().notifyObservers();
	}
	
}
