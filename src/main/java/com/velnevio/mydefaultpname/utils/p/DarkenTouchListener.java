/*
 * Changes a GradientDrawable background while it is pressed. With a colour string it uses
 * AppUtils.lightenHexColor; with an int it scales each RGB channel to 80 percent. Any action other
 * than ACTION_DOWN restores the base colour.
 */
package com.velnevio.mydefaultpname.utils.p;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;

public class DarkenTouchListener implements View.OnTouchListener {
	
	private String colorString = null;
	private int defaultColor;
	
	public DarkenTouchListener(String colorString) {
		super();
		this.colorString = colorString;
	}
	
	public DarkenTouchListener(int defaultColor) {
		super();
		this.defaultColor = defaultColor;
	}
	
	
	/**
	 * Each constructor sets only one colour source, and colorString is used whenever it has text.
	 */
	public int getDarkenedColor() {
		if (AppUtils.hasText(colorString)) {
			return Color.parseColor(AppUtils.lightenHexColor(colorString));
		} else {
			int a = Color.alpha(defaultColor);
			// Alpha is kept. For example, 0xFF808080 becomes 0xFF666666, because 128 * 0.8 = 102.4
			// rounds to 102.
			int r = Math.round(Color.red(defaultColor) * 0.80f);
			int g = Math.round(Color.green(defaultColor) * 0.80f);
			int b = Math.round(Color.blue(defaultColor) * 0.80f);
			return Color.argb(a, 
					Math.min(r,255),
					Math.min(g,255),
					Math.min(b,255));
		}
		
	}
	
	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The background must be a non-null GradientDrawable, such as the one
		// ViewSizeUtils.setRoundedBackground sets.
		GradientDrawable drawable = (GradientDrawable) view.getBackground();
		try {
			if (event.getAction() != MotionEvent.ACTION_DOWN) {
			    drawable.setColor(AppUtils.hasText(colorString) ? Color.parseColor(colorString) : defaultColor);
			} else {
				drawable.setColor(getDarkenedColor());
			}
		} catch (IllegalArgumentException e) {
		}
		// Returning false lets the view's own click handling still receive the event.
		return false;
	}
	
}
