/*
 * Long-press listener for the eraser that empties the current page's stroke list and repaints it.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.drawing.DrawingPage;

/**
 * A long press on the eraser removes every stroke and highlight from the current slide.
 */
class ClearDrawingLongClickListener implements View.OnLongClickListener {

	private final SlideShowActivity activity;

	ClearDrawingLongClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		DrawingPage page = activity.drawingPages.get(activity.currentSlide);
		if (page == null || page.getCoords() == null) {
			return false;
		}
		page.getCoords().clear();
		// Redrawing the empty list clears both the page canvas and the overlay.
		activity.applyCoordinates(page.getCoords(), page.getCanvas());
		AppUtils.showToast(activity, "Drawing cleared");
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
