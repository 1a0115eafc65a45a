// Plain stand-in for the droid-fu library's BetterDefaultActivity, which no registry serves.
// The app calls none of its members: it is only the Activity that the app's screens extend.
package com.github.droidfu.activities;

import android.app.Activity;

public class BetterDefaultActivity extends Activity {
}
