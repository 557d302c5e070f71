/*
 * Menu button that opens the audience response system as a web address. Each click builds a new
 * ArsUrlBuilder from the inherited account, presentation and schedule, together with the server
 * URL and ARS URL from the conference, and opens the address it builds.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.ArsUrlBuilder;

public class AudienceResponseMenuItem extends BaseMenuButton {	
	@Override
	public int getIconResId() {
		return R.drawable.menu2ars;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.audience_response_system);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The builder is made inside the click, so any change to the inherited fields
				// after setup shows up in the address.
				ArsUrlBuilder builder = new ArsUrlBuilder(account, presentation, 
						schedule, "0", conference.getApp().getServerUrl(), conference.getConfig().getArsUrl());
				Navigator.openWebUrl(v.getContext(), builder.build());
			}
		};
	}
}
