/*
 * Wraps another request. execute runs the wrapped request and, only on success, asks the subclass
 * for image urls and fetches each missing one into Universal Image Loader's disk cache. isEnabled
 * defers to the wrapped request. The url queue belongs to the instance and is emptied around each
 * run, so one instance must not run execute from two threads at once.
 */
package com.velnevio.mydefaultpname.network;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Wraps another request: after it succeeds, the subclass queues the image urls of the downloaded
 * content in {@link #downloadPhotos()}, and they are fetched into the image disk cache so they show
 * offline.
 */
public abstract class NetworkTask implements NetworkRequest {

	private static final String TAG = "NetworkTask";

	protected final NetworkRequest request;
	protected final Conference conference;
	/**
	 * Insertion-ordered set, so urls are fetched in the order they were queued and duplicates
	 * collapse.
	 */
	private final Set<String> queue = new LinkedHashSet<String>();

	public NetworkTask(NetworkRequest request, Conference conference) {
		this.request = request;
		this.conference = conference;
	}

	/**
	 * Queues the urls of the images to cache, with {@link #queueDownload(String)}.
	 */
	public abstract void downloadPhotos();

	/**
	 * Queues a url; blank urls and urls already queued are skipped.
	 */
	protected void queueDownload(String url) {
		if (url == null) {
			return;
		}
		String trimmed = url.trim();
		// A trailing slash is what joining a base url to an empty file name gives, so such urls
		// are skipped along with blank text and the literal text null.
		if (trimmed.length() == 0 || trimmed.endsWith("/") || "null".equals(trimmed)) {
			return;
		}
		queue.add(trimmed);
	}

	@Override
	public boolean execute() {
		boolean success = request.execute();
		if (success) {
			// The queue is cleared before and after, which keeps leftovers of an earlier run out
			// of this one and leaves the set empty while images are fetched.
			queue.clear();
			downloadPhotos();
			List<String> urls = new ArrayList<String>(queue);
			queue.clear();
			for (String url : urls) {
				// A failure on one image is logged inside cacheImage and does not change the
				// result, which reflects only the wrapped request.
				cacheImage(url);
			}
		}
		return success;
	}

	@Override
	public boolean isEnabled() {
		return request.isEnabled();
	}

	/**
	 * Saves the image in the image loader's disk cache unless it is already there.
	 */
	private void cacheImage(String url) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Without an initialised image loader there is no disk cache to fill, so caching is
		// skipped silently.
		if (!imageLoader.isInited()) {
			return;
		}
		DiskCache diskCache = imageLoader.getDiskCache();
		File cached = diskCache.get(url);
		// Files already in the cache are not fetched again, so repeated syncs download only new
		// images.
		if (cached != null && cached.exists()) {
			return;
		}
		Response response = null;
		try {
			Request httpRequest = new Request.Builder().url(url).build();
			response = EventScribeApplication.getSharedHttpClient().newCall(httpRequest).execute();
			ResponseBody body = response.body();
			if (response.isSuccessful() && body != null) {
				InputStream in = body.byteStream();
				try {
					// The image is stored under the url, the same key the check above uses; a null
					// listener means no progress reports.
					diskCache.save(url, in, null);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "could not cache " + url + ": " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "bad image url " + url);
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}
}
