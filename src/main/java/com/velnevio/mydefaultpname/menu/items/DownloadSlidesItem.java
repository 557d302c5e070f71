/*
 * Menu button whose tap always opens the downloader for all slide images. It reads none of the
 * inherited booth, session or presentation fields and does not override the lock check.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class DownloadSlidesItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.download_all_slides);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openImageDownloaderAll(v.getContext());
			}
		};
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.menu2icondlpresentations;
	}

}
