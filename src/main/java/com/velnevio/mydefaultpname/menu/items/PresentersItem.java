/*
 * Menu button that picks a presenter screen from whichever inherited item is set. It checks the
 * presentation first, then the poster, and falls back to the general poster speaker list when
 * neither is set.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class PresentersItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.presenters);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// If both are set, the presentation wins and the poster is ignored.
				if (presentation != null) {
					Navigator.openPresentationSpeakerBios(v.getContext(), presentation.getId());
				} else if (poster != null) {
					Navigator.openPosterSpeakerDetails(v.getContext(), poster.getHarvPresenterID());
				} else {
					Navigator.openPosterSpeakers(v.getContext());
				}
			}
		};
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconpresenters;
	}

}
