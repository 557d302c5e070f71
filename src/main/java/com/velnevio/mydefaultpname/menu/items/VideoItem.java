/*
 * Menu button that opens a video URL built by PresentationViewRequest from the inherited
 * presentation, the account and a video link. It passes the inherited openExternally flag through
 * to the navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationViewRequest;

public class VideoItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.video_website);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The poster's video link takes priority over the presentation's own video URL.
				// When neither poster nor presentation is set, the tap does nothing.
				if (poster != null) {
					Navigator.openUrlMaybeExternal(v.getContext(),
							new PresentationViewRequest(presentation, account, poster.getVideoLink()).buildUrl(),
							openExternally);
				} else if (presentation != null) {
					Navigator.openUrlMaybeExternal(v.getContext(),
							new PresentationViewRequest(presentation, account, presentation.getUrlVideo()).buildUrl(),
							openExternally);
				}
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconvideo;
	}

}
