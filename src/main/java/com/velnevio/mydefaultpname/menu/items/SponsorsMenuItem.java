/*
 * Menu entry titled from the sponsors string that opens the booth sponsor search through
 * Navigator, using the tapped view's context, with the sponsors drawable as its icon.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SponsorsMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.sponsors);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.openBoothSponsorSearch(view.getContext());
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconsponsors;
	}

}
