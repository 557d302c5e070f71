/*
 * Menu button built for one item key, which it hands back to the menu listener on every tap. It is
 * never locked, and its title and icon are fixed defaults.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;

public class ExternalLinkItem extends BaseMenuButton {

	private String itemKey;

	public ExternalLinkItem(final String itemKey) {
		// The key is kept unchanged and passed as-is to onMenuItemSelected on each tap.
		this.itemKey = itemKey;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		// Override title.
		return "";
	}

	@Override
	protected boolean isLocked() {
		return false;
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A menu listener must be attached before the tap, because this item has no
				// navigator fallback.
				menuListener.onMenuItemSelected(itemKey);
			}
		};
	}
	
	@Override
	public int getIconResId() {
		// Default icon.
		return R.drawable.home;
	}

}
