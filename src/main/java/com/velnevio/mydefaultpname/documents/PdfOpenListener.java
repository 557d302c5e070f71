package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.io.File;

/**
 * Opens an already downloaded PDF asset in an external viewer.
 */
class PdfOpenListener implements View.OnClickListener {
	private final BaseEventActivity activity;
	private final File file;
	private final DocumentAssetData asset;

	PdfOpenListener(BaseEventActivity activity, File file, DocumentAssetData asset) {
		this.activity = activity;
		this.file = file;
		this.asset = asset;
	}

	@Override
	public void onClick(View v) {
		activity.getReporter().trackDocumentAssetTapped(asset);
		Navigator.openPdf(activity, file);
	}
}
