/*
 * Turns a tap into a DownloadManager request and a short confirmation toast.
 */
package com.velnevio.mydefaultpname.documents;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.utils.FileUtils;

/**
 * Downloads an MP3 or PDF asset into the public Downloads folder through the system download
 * manager, under the file name the details screen later looks for.
 */
class AssetDownloadListener extends AssetClickListener {

	AssetDownloadListener(BaseEventActivity activity, DocumentAssetData asset) {
		super(activity, asset);
	}

	@Override
	protected void onAssetClick() {
		// The URL is used as is; Uri.parse does not validate it.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(asset.getUrl()));
		request.setTitle(asset.getLabel());
		// The system notification stays after completion, telling the user when the file is ready.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saving to the public Downloads folder keeps the file after the app is removed.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileUtils.getFileName(asset.getUrl()));
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
		// The toast appears as soon as the request is queued, before any data arrives.
		Toast.makeText(activity, "Downloading " + asset.getLabel(), Toast.LENGTH_SHORT).show();
	}
}
