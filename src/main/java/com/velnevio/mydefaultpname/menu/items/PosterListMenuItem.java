/*
 * Menu button with the home icon and the poster-list title. A click opens the poster menu through
 * Navigator with the fixed arguments 3 and null, whatever state is set on the button.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class PosterListMenuItem extends BaseMenuButton {

	@Override
	public int getIconResId() {
		return R.drawable.home;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.poster_list);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Navigator.openPosterMenu(v.getContext(), 3, null);
			}
		};
	}
}
