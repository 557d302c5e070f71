/*
 * A network request that downloads the FAQ file named in the conference config, and only runs when
 * isEnabled allows it. The target file is derived again from the FAQ url on each call, so
 * isEnabled and execute always agree on the path.
 */
package com.velnevio.mydefaultpname.config;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkRequest;

import java.io.File;

/**
 * Downloads the event's FAQ document (config faq) into the public Downloads folder under the name
 * taken from its url, where the side menu's FAQ entry opens it offline (see DownloadItem).
 */
public class FaqSyncTask implements NetworkRequest {

	private final Conference conference;

	public FaqSyncTask(Conference conference) {
		this.conference = conference;
	}

	/**
	 * Only when the config names a FAQ document, it is not downloaded yet, and storage may be
	 * written.
	 */
	@Override
	public boolean isEnabled() {
		if (conference.getConfig() == null || !AppUtils.hasText(conference.getConfig().getFaq())) {
			return false;
		}
		if (ContextCompat.checkSelfPermission(EventScribeApplication.getInstance(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		// The file's presence alone decides: an existing file of that name skips the download, and
		// its contents are never compared with the url.
		return !target().exists();
	}

	@Override
	public boolean execute() {
		File file = target();
		// Relies on isEnabled having passed, because getConfig and getFaq are not null-checked
		// here. FileDownloader's result becomes the request's success.
		return FileDownloader.download(conference.getConfig().getFaq(), file.getAbsolutePath());
	}

	private File target() {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		return new File(downloads, AppUtils.getFileNameFromUrl(conference.getConfig().getFaq()));
	}
}
