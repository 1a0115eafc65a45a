// Stands in for the zoom sample library's ZoomState, which no registry serves: a small working
// replacement written from the app's calls.
package com.sonyericsson.zoom;

import java.util.Observable;

/**
 * The zoom and the pan of an image. Pan is the image point, as a fraction of its width and
 * height, that shows at the view's centre; zoom 1 fits the whole image in the view.
 */
public class ZoomState extends Observable {

	private float mZoom;
	private float mPanX;
	private float mPanY;

	public float getZoom() {
		return mZoom;
	}

	public float getPanX() {
		return mPanX;
	}

	public float getPanY() {
		return mPanY;
	}

	public void setZoom(float zoom) {
		mZoom = zoom;
		setChanged();
	}

	public void setPanX(float panX) {
		mPanX = panX;
		setChanged();
	}

	public void setPanY(float panY) {
		mPanY = panY;
		setChanged();
	}
}
