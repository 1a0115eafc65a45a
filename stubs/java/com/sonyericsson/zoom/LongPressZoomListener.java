// Stands in for the zoom sample library's LongPressZoomListener, which no registry serves: a
// small working replacement written from the app's calls.
package com.sonyericsson.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A long press (the finger held still for the long-press timeout) turns One Finger Zoom mode on;
 * in that mode each further long press zooms in about the pressed point. A drag pans.
 */
public class LongPressZoomListener implements View.OnTouchListener {

	private static final float ZOOM_STEP = 2f;

	private final int mTouchSlop;
	private DynamicZoomControl mZoomControl;
	private boolean mZoomMode;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;
	private View mView;

	private final Runnable mLongPress = new Runnable() {
		public void run() {
			if (mZoomMode) {
				mZoomControl.zoom(ZOOM_STEP, mDownX / mView.getWidth(), mDownY / mView.getHeight());
			}
			mZoomMode = true;
		}
	};

	public LongPressZoomListener(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setZoomControl(DynamicZoomControl control) {
		mZoomControl = control;
	}

	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mView = v;
			mDownX = mLastX = x;
			mDownY = mLastY = y;
			mDragging = false;
			v.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
				mDragging = true;
				v.removeCallbacks(mLongPress);
			}
			if (mDragging) {
				mZoomControl.pan((mLastX - x) / v.getWidth(), (mLastY - y) / v.getHeight());
				mLastX = x;
				mLastY = y;
			}
			break;
		default:
			v.removeCallbacks(mLongPress);
		}
		return true;
	}
}
