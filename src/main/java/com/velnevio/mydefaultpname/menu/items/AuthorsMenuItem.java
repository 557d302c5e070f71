/*
 * Menu button that opens speaker details for whatever item the button is attached to.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class AuthorsMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconauthors;
	}
	
	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.authors);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A presentation takes priority and opens its speaker bios by presentation ID.
				// Otherwise a poster opens presenter details by its presenter ID. With neither
				// set, the click does nothing.
				if (presentation != null) {
					Navigator.openPresentationSpeakerBios(v.getContext(), presentation.getId());	
				} else if (poster != null) {
					Navigator.openPosterSpeakerDetails(v.getContext(), poster.getHarvPresenterID());
				}
			}
		};
	}
}
