// Stands in for the zoom sample library's AspectQuotient, which no registry serves: a small
// working replacement written from the app's calls.
package com.sonyericsson.zoom;

/**
 * The image's aspect ratio divided by the view's: above 1 the image is relatively wider than the
 * view, below 1 relatively taller.
 */
public class AspectQuotient {

	private float mAspectQuotient = 1f;

	public float get() {
		return mAspectQuotient;
	}

	public void update(float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
		if (viewWidth > 0 && viewHeight > 0 && contentWidth > 0 && contentHeight > 0) {
			mAspectQuotient = (contentWidth / contentHeight) / (viewWidth / viewHeight);
		}
	}
}
