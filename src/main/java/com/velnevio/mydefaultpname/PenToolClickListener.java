package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.iiseannual.R;

/**
 * Selects the pen and switches the slide to drawing.
 */
class PenToolClickListener implements View.OnClickListener {

	private final SlideShowActivity activity;

	PenToolClickListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectDrawTool(activity.penButton, R.drawable.ic_pen_active);
		activity.startDrawing();
	}
}
