/*
 * Click action for a local PDF: opening is left to Navigator.openPdf, which receives the hosting
 * activity and the downloaded file.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.io.File;

/**
 * Opens an already downloaded PDF asset in an external viewer.
 */
class PdfOpenListener extends AssetClickListener {
	private final File file;

	/**
	 * The asset goes to the base listener; only the local file is kept here.
	 */
	PdfOpenListener(BaseEventActivity activity, File file, DocumentAssetData asset) {
		super(activity, asset);
		this.file = file;
	}

	@Override
	protected void onAssetClick() {
		Navigator.openPdf(activity, file);
	}
}
