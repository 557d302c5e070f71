/*
 * Menu button for a poster's handout, drawn with the missing-handout icon and title.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.events.MessageEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;

import org.greenrobot.eventbus.EventBus;

public class NoHandoutMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconposterhandoutmissing;	
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.no_handout);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the poster has a handout, its web link opens. Otherwise a MessageEvent
				// carrying the handout title and the no-handout text is posted on the default
				// EventBus for a subscriber to show.
				if (poster.hasHandout()) {
					Navigator.openWebLink(v.getContext(), poster.getHandout());
				} else {
					EventBus.getDefault().post(new MessageEvent(v.getResources().getString(R.string.handout), v.getResources().getString(R.string.no_handout)));
				}
			}
		};
	}
	
	@Override
	protected boolean isLocked() {
		// The button is locked exactly when a click would post the message instead of opening a
		// link.
		return !poster.hasHandout();
	}
}
