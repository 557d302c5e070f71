/*
 * Small helpers that set a rounded coloured background or overwrite a view's layout width and
 * height in place.
 */
package com.velnevio.mydefaultpname.utils.p;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.velnevio.mydefaultpname.AppUtils;

public class ViewSizeUtils {
	public static void setRoundedBackground(View view, int color) {
		android.graphics.drawable.GradientDrawable drawable = new GradientDrawable();
		// The corner radius is 7 dp converted to pixels. The GradientDrawable is the type the
		// gradient touch listeners cast to.
		drawable.setCornerRadius(AppUtils.dpToPx(7.0F));
		drawable.setColor(color);
		view.setBackground(drawable);
	}
	
	public static void setHeight(View view, int height) {
		// Mutates the existing LayoutParams without requesting layout, so the view must already
		// have params.
		view.getLayoutParams().height = height;
	}

	public static void setWidth(View v, int width) {
		v.getLayoutParams().width = width;
	}

	public static void setZeroSize(View eventView) {
		ViewGroup.LayoutParams params = eventView.getLayoutParams();
		params.width = 0;
		params.height = 0;
	}


}
