/*
 * Highlighter button listener: marks the marker button active with the highlighter icon through
 * selectDrawTool, then calls startHighlighting.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.iiseannual.R;

/**
 * Selects the highlighter and switches the slide to highlighting.
 */
class HighlighterClickListener implements View.OnClickListener {

	private final SlideShowActivity activity;

	HighlighterClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectDrawTool(activity.markerButton, R.drawable.ic_highlighter_active);
		activity.startHighlighting();
	}
}
