/*
 * Menu button with the at-a-glance icon and title. Its click opens the at-a-glance screen through
 * Navigator with the clicked view's context and reads no state set on the button.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class AtAGlanceMenuItem extends BaseMenuButton {

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconataglance;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.at_a_glance);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Navigator.openGlance(v.getContext());
			}
		};
	}
}
