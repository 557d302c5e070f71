/*
 * Menu entry that supplies the about-the-app title from string resources and its drawable icon to
 * the base menu button; the title is read through the given context's resources.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;

public class AboutAppMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.about_the_app);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconaboutapp;
	}
}
