/*
 * Sets the wallpaper to drawable main_N as soon as the screen is created, with N taken from the
 * launching Intent. The screen then stays open until its back button closes it. It uses
 * WallpaperManager.setResource, which is given the resource id rather than a decoded bitmap.
 */
package com.lantavio.minecraftwallpapers;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.io.IOException;

public class SetWallpaperActivity extends BetterDefaultActivity implements View.OnClickListener {

	/**
	 * Extra key for the 1-based image number. Without it, N defaults to IMAGE_TO_SET, giving
	 * main_1.
	 */
	protected static final String KEY_IMAGE_TO_SET = "com.lantavio.minecraftwallpapers.image_to_set";
	protected static final int IMAGE_TO_SET = 1;

	static String APP_NAME;
	static String KEYWORDS;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.set_wallpaper_activity);
    	
    	Button back = (Button) findViewById(R.id.back);
    	back.setOnClickListener(this);
        
        APP_NAME = getString(R.string.app_name);
        
        int imagePosition;
        int imageResource;
        Resources r = this.getResources();

        Intent intent = getIntent();
		imagePosition = intent.getIntExtra(KEY_IMAGE_TO_SET, IMAGE_TO_SET);
        
        // For N = 3 this resolves "main_3" in this package's drawables.
        imageResource = r.getIdentifier("main_" + imagePosition, "drawable", "com.lantavio.minecraftwallpapers");
        
        try {
			// The wallpaper is set while the screen is being created. On IOException the trace is
			// logged and the user is told that the wallpaper was not set.
			WallpaperManager.getInstance(getApplicationContext()).setResource(imageResource);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "The wallpaper could not be set.", Toast.LENGTH_LONG).show();
		}
    }

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here closes the
		// screen.
		this.finish();
	}
}
