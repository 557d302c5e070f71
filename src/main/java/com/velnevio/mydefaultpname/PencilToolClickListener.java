/*
 * Handles a pencil button tap in SlideShowActivity: selectDrawTool shows that button with its
 * active icon, then startDrawing turns drawing on.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.iiseannual.R;

/**
 * Selects the pencil and switches the slide to drawing.
 */
class PencilToolClickListener implements View.OnClickListener {

	private final SlideShowActivity activity;

	PencilToolClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectDrawTool(activity.pencilButton, R.drawable.ic_pencil_active);
		activity.startDrawing();
	}
}
