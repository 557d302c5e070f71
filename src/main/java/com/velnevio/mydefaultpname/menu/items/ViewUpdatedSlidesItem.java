/*
 * Menu button that opens the updated slides for the inherited presentation, gated by ShareHelper's
 * view check on the account, conference config and presentation. A failed check posts a toast
 * event with the config's insufficient-access message and nav colors. A passed check loads the
 * presenters through PresenterDao and opens the slides with the final flag set to true, where the
 * plain slides item passes false.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ViewUpdatedSlidesItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.view_updated_slides);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the inherited fields into locals, so the rest of the handler works from
				// the values read at tap time.
				final Conference conference = ViewUpdatedSlidesItem.this.conference;
				final AccountDetails account = ViewUpdatedSlidesItem.this.account;
				final Presentation presentation = ViewUpdatedSlidesItem.this.presentation;

				if (!ShareHelper.canViewPresentation(account, conference.getConfig(), presentation)) {
					EventBus.getDefault().post(new ToastSettings
							(conference.getConfig().getInsuffienctAccessMessage(v.getResources()), 2500,
									conference.getConfig().getNavBgColor(),
									conference.getConfig().getNavFgColor()));
				} else {
					final PresenterDao presenterDao = new PresenterDao(v.getContext(), conference);
					final List<PresenterData> presenterData =
						presenterDao.getPresentersForPresentation(v.getContext(), DatabaseHelper
									.getInstance(v.getContext()), account, presentation);
					Navigator.openPresentationSlides(v.getContext(), presentation, conference,
							presenterData, conference.getConfig(), true);
				}
			}
		};
	}
	
	@Override
	protected boolean isLocked() {
		// Same permission check as the click handler, so a locked item only ever posts the access
		// toast.
		return !ShareHelper.canViewPresentation(account, conference.getConfig(), presentation);
	}

	@Override
	public int getIconResId() {
		// Chooses the audio icon when the presentation has MP3 segments, queried with the argument
		// true.
		if(presentation.hasMp3Segments(true)) {
			return R.drawable.menu2iconslidesaudio;
		}
		return R.drawable.menu2iconupdatedslides;
	}

}
