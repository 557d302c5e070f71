/*
 * Menu button with the download-all-posters icon and title. A click opens the alternate image
 * downloader through Navigator with the view's context, whatever poster or presentation is set on
 * the button.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class DownloadPostersMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2icondlposters;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.download_all_posters);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openImageDownloaderAlt(v.getContext());
			}
		};
	}

}
