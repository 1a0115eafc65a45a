/*
 * Fallback full-screen viewer that shows the drawable named main_N in a plain ImageView, with no
 * zoom or touch handling. N comes from the launching Intent. It reads the same extra key string as
 * FullscreenImageActivity, so one Intent extra works for either viewer.
 */
package com.lantavio.minecraftwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

public class FullscreenImageActivityLegacyMode extends Activity {

	protected static final String KEY_IMAGE_TO_SHOW = "com.lantavio.minecraftwallpapers.image_to_show";
	protected static final int IMAGE_TO_SHOW = 1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView;
        imageView = new ImageView(this.getApplicationContext());
        int imagePosition;
        Resources r = this.getResources();
		int imageResource;
		Intent intent = getIntent();
		imagePosition = intent.getIntExtra(KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);
        String drawableName = "main_" + imagePosition;
    	// For N = 2 this looks up "main_2" among this package's drawables.
    	imageResource = r.getIdentifier(drawableName, "drawable", "com.lantavio.minecraftwallpapers");
        imageView.setImageResource(imageResource);
        setContentView(imageView);
    }

	protected void onDestroy() {
		super.onDestroy();
	}
	
}
