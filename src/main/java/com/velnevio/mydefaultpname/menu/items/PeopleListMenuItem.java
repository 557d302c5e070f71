/*
 * Menu entry that opens the people list by calling Navigator.openMenu with the value 1 and a null
 * third argument, and uses the home drawable as its icon.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class PeopleListMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.people_list);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.openMenu(view.getContext(), 1, null);
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.home;
	}
}
