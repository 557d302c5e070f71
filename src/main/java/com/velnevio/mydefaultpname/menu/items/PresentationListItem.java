/*
 * Menu button that opens the menu screen on every tap, passing the value 4 and no extra argument.
 * It is titled as the presentation list and uses the generic home icon.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class PresentationListItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.presentation_list);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Navigator.openMenu(v.getContext(), 4, null);
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.home;
	}

}
