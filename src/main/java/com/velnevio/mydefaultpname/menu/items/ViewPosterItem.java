/*
 * Menu button that downloads and shows the inherited poster for the inherited account. It stays
 * locked while the poster reports that its bitmap does not exist.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ViewPosterItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.view_poster);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Navigator.downloadAndShowPoster(v.getContext(), poster, account);
			}
		};
	}
	
	/**
	 * Reads the poster on every call, so the poster must be set before the lock state is checked.
	 */
	@Override
	public boolean isLocked() {
		return !poster.bmpExists();
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconviewposter;
	}

}
