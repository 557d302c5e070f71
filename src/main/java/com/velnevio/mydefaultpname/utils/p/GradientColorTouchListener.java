/*
 * Gives the same press feedback as ColorTouchListener but for a GradientDrawable background.
 * Shapes such as the rounded corners from ViewSizeUtils.setRoundedBackground are kept, and only
 * the fill colour changes.
 */
package com.velnevio.mydefaultpname.utils.p;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;

public class GradientColorTouchListener implements View.OnTouchListener {
	
	private String colorString = null;
	
	public GradientColorTouchListener(String colorString) {
		super();
		this.colorString = colorString;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		GradientDrawable  colorDraw = (GradientDrawable) view.getBackground();
		if (colorDraw != null) {
			try {
				// ACTION_DOWN shows the lightened colour; move, up and cancel all restore the
				// configured one.
				if (event.getAction() != MotionEvent.ACTION_DOWN) {
				    colorDraw.setColor(Color.parseColor(colorString));
				} else {
					colorDraw.setColor(Color.parseColor(AppUtils.lightenHexColor(colorString)));
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
}
