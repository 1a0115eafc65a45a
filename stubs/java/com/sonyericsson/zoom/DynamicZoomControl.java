// Stands in for the zoom sample library's DynamicZoomControl, which no registry serves: a small
// working replacement written from the app's calls.
package com.sonyericsson.zoom;

/**
 * Zooms and pans its ZoomState, keeping the zoom at 1 or more and the image in view.
 */
public class DynamicZoomControl {

	private final ZoomState mState = new ZoomState();
	private AspectQuotient mAspectQuotient;

	public ZoomState getZoomState() {
		return mState;
	}

	public void setAspectQuotient(AspectQuotient aspectQuotient) {
		mAspectQuotient = aspectQuotient;
	}

	/**
	 * Multiplies the zoom by f, keeping the image point under (x, y), given as fractions of the
	 * view's width and height, where it is.
	 */
	public void zoom(float f, float x, float y) {
		float visibleX = visibleX();
		float visibleY = visibleY();
		float pointX = mState.getPanX() + (x - 0.5f) * visibleX;
		float pointY = mState.getPanY() + (y - 0.5f) * visibleY;
		float oldZoom = mState.getZoom();
		mState.setZoom(Math.max(1f, oldZoom * f));
		float ratio = oldZoom / mState.getZoom();
		mState.setPanX(pointX - (x - 0.5f) * visibleX * ratio);
		mState.setPanY(pointY - (y - 0.5f) * visibleY * ratio);
		limitPan();
		mState.notifyObservers();
	}

	/**
	 * Moves the view over the image by dx and dy, given as fractions of the view's width and
	 * height.
	 */
	public void pan(float dx, float dy) {
		mState.setPanX(mState.getPanX() + dx * visibleX());
		mState.setPanY(mState.getPanY() + dy * visibleY());
		limitPan();
		mState.notifyObservers();
	}

	/** The share of the image's width that the view shows. */
	private float visibleX() {
		return Math.max(1f, 1f / mAspectQuotient.get()) / mState.getZoom();
	}

	/** The share of the image's height that the view shows. */
	private float visibleY() {
		return Math.max(1f, mAspectQuotient.get()) / mState.getZoom();
	}

	private void limitPan() {
		mState.setPanX(limit(mState.getPanX(), visibleX()));
		mState.setPanY(limit(mState.getPanY(), visibleY()));
	}

	private static float limit(float pan, float visible) {
		if (visible >= 1f) {
			return 0.5f;
		}
		return Math.max(visible / 2f, Math.min(1f - visible / 2f, pan));
	}
}
