/*
 * Menu button that opens the menu screen on every tap, passing the value 2 and no extra argument.
 * It is titled as the itinerary planner and uses the generic home icon.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ItineraryItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.itinerary_planner);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMenu(v.getContext(), 2, null);
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.home;
	}

}
