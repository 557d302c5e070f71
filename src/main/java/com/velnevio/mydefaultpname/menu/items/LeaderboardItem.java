/*
 * Menu button for the leaderboard. With a menu listener attached, the tap is reported under the
 * key "74"; otherwise it opens the leaderboard screen through the navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class LeaderboardItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.leaderboard);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A null listener selects the direct-navigation path, so the item works outside a
				// listening menu.
				if (menuListener != null) {
					menuListener.onMenuItemSelected("74");
				} else {
					Navigator.openLeaderboard(v.getContext());
				}
			}
		};
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.scavengerhunt_leaderboard;
	}

}
