/*
 * Menu entry titled from the alerts string resource that opens the message search screen through
 * Navigator, using the tapped view's context, with the alerts drawable as its icon.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class AlertsMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.alerts);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.openMessageSearch(view.getContext());
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconalerts;
	}
}
