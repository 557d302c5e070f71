package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens an asset that is neither MP3 nor PDF as a link.
 */
class ExternalLinkListener implements View.OnClickListener {
	private final BaseEventActivity activity;
	private final DocumentAssetData asset;

	ExternalLinkListener(BaseEventActivity activity, DocumentAssetData asset) {
		this.activity = activity;
		this.asset = asset;
	}

	@Override
	public void onClick(View v) {
		activity.getReporter().trackDocumentAssetTapped(asset);
		Navigator.openWebLink(activity, asset.getUrl());
	}
}
