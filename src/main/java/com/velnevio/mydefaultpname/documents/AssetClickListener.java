/*
 * Shares the activity and asset with subclasses, which only supply onAssetClick; the tracking
 * lives in onClick, so a subclass keeps it unless it overrides onClick.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

/**
 * A tap on a document asset: reports the tap, then the subclass acts on the asset.
 */
abstract class AssetClickListener implements View.OnClickListener {
	protected final BaseEventActivity activity;
	protected final DocumentAssetData asset;

	AssetClickListener(BaseEventActivity activity, DocumentAssetData asset) {
		this.activity = activity;
		this.asset = asset;
	}

	@Override
	public void onClick(View v) {
		// Reported before the action, so the tap counts even if onAssetClick throws.
		activity.getReporter().trackDocumentAssetTapped(asset);
		onAssetClick();
	}

	/** Acts on the asset once the tap is reported. */
	protected abstract void onAssetClick();
}
