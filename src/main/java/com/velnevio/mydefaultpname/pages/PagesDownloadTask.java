/*
 * Finds the event's link pages (type "2") whose link is a PDF and starts one background download
 * for each file not yet in the public Downloads folder. Each download runs on BackgroundExecutor,
 * so downloadPhotos returns before any file arrives.
 */
package com.velnevio.mydefaultpname.pages;

import android.os.Environment;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.executor.BackgroundExecutor;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.io.File;

/**
 * Step of the config download (type 8): once the config is stored, the PDFs that event info pages
 * link to are saved in the public Downloads folder, where the event info screen opens them
 * offline.
 */
public class PagesDownloadTask extends NetworkTask {

	public PagesDownloadTask(NetworkRequest request, Conference conference) {
		super(request, conference);
	}

	@Override
	public void downloadPhotos() {
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		params.put("type", "2");

		File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		for (PageData page : new PageRepository(EventScribeApplication.getInstance()).getPages(params)) {
			final String link = page.getInfo();
			// Empty links and links that fail the PDF test are skipped here and never downloaded.
			if (!AppUtils.hasText(link) || !AppUtils.isPdfUrl(link)) {
				continue;
			}
			// Same file name the event info screen looks for; an existing copy is kept.
			final File target = new File(directory, AppUtils.getFileNameFromUrl(link));
			// The check runs before any download finishes, so when two pages link to PDFs with the
			// same file name and neither exists yet, both downloads are queued to the same path.
			if (!target.exists()) {
				BackgroundExecutor.instance.execute(new Runnable() {
					@Override
					public void run() {
						FileDownloader.download(link, target.getAbsolutePath());
					}
				});
			}
		}
	}
}
