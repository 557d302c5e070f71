/*
 * Menu entry that opens speaker bios for the inherited presentation by its id, or, when there is
 * no presentation, speaker details for the poster's presenter id.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SpeakersMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.speakers);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// presentation wins when both are set; with neither set, the tap does nothing.
				if (presentation != null) {
					Navigator.openPresentationSpeakerBios(view.getContext(),
							presentation.getId());
				} else if (poster != null) {
					Navigator.openPosterSpeakerDetails(view.getContext(), poster.getHarvPresenterID());
				}

			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconspeakers;
	}

}
