/*
 * Menu button that opens the conference's configured Twitter address. Whether it is allowed
 * depends on the inherited heading text.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class TweetMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2icontwitter;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.tweet);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The address opened comes from the conference config, not from heading. heading
				// only decides between opening that address and showing the no-Twitter toast.
				if (AppUtils.hasText(heading)) {
					Navigator.openWebUrl(v.getContext(), conference.getConfig().getTwitterURL());
				} else {
					AppUtils.showToast(v.getContext(), v.getContext().getString(R.string.no_twitter_for_person));
				}			
			}
		};
	}
	
	@Override
	public boolean isLocked() {
		// The button is locked exactly when a click would show the toast.
		return !AppUtils.hasText(heading);
	}
}
