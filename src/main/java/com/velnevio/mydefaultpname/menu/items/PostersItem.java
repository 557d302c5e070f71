/*
 * Menu button that opens the poster menu on every tap, passing the value 3 and no extra argument.
 * It reads no inherited item data and does not override the lock check.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class PostersItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.posters);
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
	
	@Override
	public int getIconResId() {
		return R.drawable.menu2posters;
	}

}
