/*
 * Eraser button listener: marks the eraser button active with its active icon through
 * selectDrawTool, then calls startErasing.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.iiseannual.R;

/**
 * Selects the eraser and switches the slide to erasing strokes.
 */
class EraserClickListener implements View.OnClickListener {

	private final SlideShowActivity activity;

	EraserClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectDrawTool(activity.eraserButton, R.drawable.ic_eraser_active);
		activity.startErasing();
	}
}
