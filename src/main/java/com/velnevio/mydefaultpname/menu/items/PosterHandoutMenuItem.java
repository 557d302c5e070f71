/*
 * Menu button with the poster-handout icon and title. It opens the inherited poster's handout link
 * when there is one.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.events.MessageEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;

import org.greenrobot.eventbus.EventBus;

public class PosterHandoutMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconposterhandout;	
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.poster_handout);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a handout, a MessageEvent with the handout title and no-handout text
				// goes to the default EventBus instead of any direct UI call.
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
		// The lock matches the click's branch, so a locked button is one whose click would only
		// post the message.
		return !poster.hasHandout();
	}
}
