/*
 * Menu button that supplies the help icon and title, but its click listener takes no action, so
 * tapping it has no effect.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;

public class HelpMenuItem extends BaseMenuButton {

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconhelp;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.help);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing.
			}
		};
	}
}
