/*
 * Menu button for the booth list. When a menu listener is attached, a tap is reported to it under
 * the key "62"; otherwise the button opens booth search itself through the navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class BoothListItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.booth_list);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is the normal fallback case, not an error, so the item works
				// whether or not a menu is listening.
				if(menuListener != null) {
					menuListener.onMenuItemSelected("62");
				} else {
					Navigator.openBoothSearch(v.getContext(), true, 1, null);
				}
			}
		};
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconboothlist;
	}

}
