/*
 * Menu button that opens the app store listing for the running application, identified by its
 * package name. It has no lock override and reads no inherited item data.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class RateAppItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.rate_app);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Navigator.openAppStoreListing(v.getContext(),
						EventScribeApplication.getInstance().getPackageName());
			}
		};
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconrateapp;
	}

}
