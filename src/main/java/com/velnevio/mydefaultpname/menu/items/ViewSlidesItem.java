/*
 * Menu button that opens the slide viewer for the inherited presentation. A tap loads the
 * presentation's presenters from the database through PresenterDao and opens the slides with them
 * and the conference config. If presenter data is still being fetched, it logs and shows a
 * downloading toast instead. The item is never locked.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

public class ViewSlidesItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(final Context context) {
		return context.getResources().getString(R.string.view_slides);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final PresenterDao presenterDao = new PresenterDao(v.getContext(), conference);
				final List<PresenterData> presenterData =
					presenterDao.getPresentersForPresentation(v.getContext(),
									DatabaseHelper.getInstance(v.getContext()), account, presentation);

				final boolean isContentDownloading = presentation.isDownloadingData();
				// Opens when nothing is downloading and at least one presenter was found, or when
				// the presentation has no slide speaker data at all. For example, data still
				// downloading with zero presenters and speaker data present shows the toast.
				if ((!isContentDownloading && (presenterData.size() > 0)) || !presentation.getPresentationData().hasSlideSpeakerData()) {
					Navigator.openPresentationSlides(v.getContext(), presentation, conference,
							presenterData, conference.getConfig(), false);
				} else {
					Log.d("View Slide Icon", "Slide Data Downloading");
					AppUtils.showToast(context, context.getResources().getString(R.string.presenter_data_downloading));
				}
			}
		};
	}

	@Override
	protected boolean isLocked() {
		return false;
	}
	
	@Override
	public int getIconResId() {
		// Switches to the audio icon when the presentation reports audio for its own data.
		if(presentation.hasAudio(false, presentation.getPresentationData())) {
			return R.drawable.menu2iconslidesaudio;
		}
		return R.drawable.menu2icongetslides;
	}

}
