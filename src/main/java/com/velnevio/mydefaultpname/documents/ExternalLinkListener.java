/*
 * Fallback click action for document assets: passes the asset's url, unchanged, to
 * Navigator.openWebLink along with the hosting activity.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens an asset that is neither MP3 nor PDF as a link.
 */
class ExternalLinkListener extends AssetClickListener {

	ExternalLinkListener(BaseEventActivity activity, DocumentAssetData asset) {
		super(activity, asset);
	}

	@Override
	protected void onAssetClick() {
		Navigator.openWebLink(activity, asset.getUrl());
	}
}
