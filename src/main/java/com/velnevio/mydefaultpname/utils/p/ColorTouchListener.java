/*
 * Lightens a view's plain-colour background when a finger goes down and restores the configured
 * colour on every other touch action.
 */
package com.velnevio.mydefaultpname.utils.p;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;

public class ColorTouchListener implements View.OnTouchListener {
	
	private String colorString = null;
	
	public ColorTouchListener(String colorString) {
		super();
		this.colorString = colorString;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// A non-null background that is not a ColorDrawable makes this cast throw; a null
		// background is skipped.
		ColorDrawable  colorDraw = (ColorDrawable) view.getBackground();
		if (colorDraw != null) {
			try {
				if (event.getAction() != MotionEvent.ACTION_DOWN) {
				    colorDraw.setColor(Color.parseColor(colorString));
				} else {
					colorDraw.setColor(Color.parseColor(AppUtils.lightenHexColor(colorString)));
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
	
}
