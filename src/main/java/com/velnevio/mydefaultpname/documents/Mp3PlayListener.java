/*
 * Click action for a local MP3: builds a view intent for the file and lets another app play it.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

/**
 * Plays an already downloaded MP3 asset in the device's audio player.
 */
class Mp3PlayListener extends AssetClickListener {
	private final File file;

	Mp3PlayListener(BaseEventActivity activity, File file, DocumentAssetData asset) {
		super(activity, asset);
		this.file = file;
	}

	@Override
	protected void onAssetClick() {
		boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
		Uri uri = useFileProvider
				? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
				: Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "audio/mpeg");
		if (useFileProvider) {
			// Gives the receiving player temporary read access to the content uri; file uris need
			// no grant.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No audio player found.", Toast.LENGTH_LONG).show();
		}
	}
}
