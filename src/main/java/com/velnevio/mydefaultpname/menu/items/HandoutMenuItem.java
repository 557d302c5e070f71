/*
 * Menu button that delivers a presentation's handout in one of three ways. If the conference
 * config has versioned slides, it loads the presentation's presenters from the database and lets
 * the user choose slides in a handouts dialog. Otherwise, with PDF access, it opens a copy already
 * in the public Downloads folder or else the PDF's web link. Without access it shows an
 * access-level toast. isLocked depends only on PDF access.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.dialogs.PresenterSlidesDialog;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;

import java.io.File;
import java.util.List;

public class HandoutMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconhandout;	
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.handout);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check comes first, so versioned slides are offered even when the
				// presentation has no PDF access.
				if (conference.getConfig().hasVersionedSlides()) {
					PresenterDao dao = new PresenterDao(v.getContext(), conference);
					DatabaseHelper dbHelper = DatabaseHelper.getInstance(v.getContext());
					List<PresenterData> presenters = dao.getPresentersForPresentation(v.getContext(), dbHelper, account, presentation);
					PresenterSlidesDialog dialog = new PresenterSlidesDialog(v.getContext(), presenters, conference, presentation, conference.getConfig(), false, Material.Handouts);
					dialog.show();

				} else if (presentation.hasPdfAccess()) {
					File dlFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					// The local file name comes from the PDF URL, so any file with that name in
					// Downloads counts as already downloaded and opens without a network check.
					File dlFile = new File(dlFolder, AppUtils.getFileNameFromUrl(presentation.getPDFUrl()));
				
					if(dlFile.exists()) {
						Navigator.openPdf(v.getContext(), dlFile);
					} else {
						// With the wifi-only setting on, the download is refused only when
						// AppUtils.isWifiConnected returns false.
						if (conference.getSettings().isWifiOnly() && !AppUtils.isWifiConnected(v.getContext())) {
							Toast.makeText(v.getContext(), "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
						} else {	
							Navigator.openWebLink(v.getContext(), presentation.getPDFUrl());	
						}
					}
				} else {
					Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.handout_access_level), Toast.LENGTH_LONG).show();	
				}
			}
		};
	}	

	@Override
	protected boolean isLocked() {
		// Unlike the click path, the lock ignores the versioned-slides setting.
		return !presentation.hasPdfAccess();
	}
}
