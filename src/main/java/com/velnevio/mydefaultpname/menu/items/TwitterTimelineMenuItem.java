/*
 * Menu button that opens a Twitter hashtag taken from the inherited menuButton configuration.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class TwitterTimelineMenuItem extends BaseMenuButton {

	@Override
	public int getIconResId() {
		// -1 is returned in place of a drawable resource ID, so no icon resource is supplied.
		return -1;
	}
	
	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.twitter_timeline);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A null menuButton or a hashtag without text makes the click do nothing.
				if (menuButton != null && AppUtils.hasText(menuButton.getHashtag())){					
					Navigator.openTwitterHashtag(v.getContext(), menuButton.getHashtag());
				}
			}
		};
	}
	
	@Override
	public boolean isLocked() {
		// The lock depends on heading, while the click depends on menuButton's hashtag.
		return !AppUtils.hasText(heading);
	}
	
}
