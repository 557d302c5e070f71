/*
 * Menu button that always opens the home screen from the tapped view's context. It reads no
 * inherited item data and keeps the base lock behavior.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class HomeItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.home);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openHome(v.getContext());
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconhome;
	}

}
