/*
 * Static helpers run GET checks and file downloads, and an instance method POSTs a form and parses
 * the answer. All of them use the application's shared client, or a new default OkHttpClient when
 * none is shared. Every path closes the response in finally and turns failures into a logged
 * false, so callers only check the boolean. The network checks combine the active connection with
 * the user's wifi-only setting.
 */
package com.velnevio.mydefaultpname.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.FileUtils;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP requests through the application's shared OkHttp client: plain GET calls whose answer only
 * needs to arrive, file downloads, and form POSTs whose XML answer is parsed by a SAX handler.
 */
public class FileDownloader {

	private static final String TAG = "FileDownloader";

	/**
	 * A downloader for form POSTs; requests go through the application's shared client, so the
	 * context is not kept.
	 */
	public FileDownloader(Context context) {
	}

	/**
	 * Same as {@link #FileDownloader(Context)}; the answer is parsed by a handler built for the
	 * conference.
	 */
	public FileDownloader(Context context, Conference conference) {
	}

	/**
	 * GETs the url.
	 *
	 * @return true when the server answered with a 2xx code
	 */
	public static boolean download(String url) {
		Response response = null;
		try {
			// execute blocks the calling thread until the answer arrives, and Android forbids
			// network calls on the main thread.
			response = client().newCall(new Request.Builder().url(url).build()).execute();
			// Only the status code is used; the body is never read and is released by the close
			// below.
			return response.isSuccessful();
		} catch (IOException e) {
			Log.w(TAG, "GET failed " + url + ": " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "bad url " + url);
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return false;
	}

	/**
	 * GETs the url into the file at the path, replacing it. A failed download leaves no file.
	 *
	 * @return true when the file was written
	 */
	public static boolean download(String url, String path) {
		Response response = null;
		File target = new File(path);
		// The body goes to a file beside the target with a .part suffix and is renamed only once
		// complete, so the real path never holds a half-written file.
		File partial = new File(path + ".part");
		try {
			response = client().newCall(new Request.Builder().url(url).build()).execute();
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				return false;
			}
			File parent = target.getParentFile();
			// Missing directories are created. If mkdirs fails, opening the stream below throws
			// FileNotFoundException, an IOException.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			InputStream in = body.byteStream();
			OutputStream out = new FileOutputStream(partial);
			try {
				FileUtils.copyStream(in, out);
			} finally {
				// Both streams are closed even when the copy throws, and the IOException still
				// reaches the catch, which removes the partial file.
				out.close();
				in.close();
			}
			// The old file is removed before the rename because renameTo can fail on some file
			// systems when the target exists. Between the two calls the path holds no file.
			if (target.exists()) {
				target.delete();
			}
			return partial.renameTo(target);
		} catch (IOException e) {
			Log.w(TAG, "download failed " + url + ": " + e.getMessage());
			// Removes the incomplete copy. The target is deleted only after a full copy, so an
			// earlier file at the path survives an IOException.
			partial.delete();
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "bad url " + url);
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return false;
	}

	/**
	 * Whether the device has a connected network that the settings allow (only wifi when the user
	 * chose wifi-only downloads).
	 */
	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		// Returns true only when there is a connected active network and the wifi-only rule allows
		// it.
		return info != null && info.isConnected() && isConnectionAllowed();
	}

	/**
	 * False only when the user chose wifi-only and the active network is not wifi.
	 */
	public static boolean isConnectionAllowed() {
		SettingsInfo settings = EventScribeApplication.getSettingsInfo();
		// When no settings are loaded, there is no wifi-only restriction.
		if (settings == null || !settings.isWifiOnly()) {
			return true;
		}
		NetworkInfo info = activeNetwork();
		// Under wifi-only, only TYPE_WIFI passes; mobile, ethernet or no network all fail.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The active network, or null when there is none or no connectivity service.
	 */
	private static NetworkInfo activeNetwork() {
		Context context = EventScribeApplication.getInstance();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager != null ? manager.getActiveNetworkInfo() : null;
	}

	/**
	 * POSTs the body to the url and parses the XML answer with the handler.
	 *
	 * @return true when the answer was parsed
	 */
	public boolean download(String url, RequestBody body, DefaultHandler handler) {
		Response response = null;
		try {
			Request request = new Request.Builder().url(url).post(body).build();
			response = client().newCall(request).execute();
			ResponseBody responseBody = response.body();
			if (!response.isSuccessful() || responseBody == null) {
				Log.w(TAG, "POST " + url + " answered " + response.code());
				return false;
			}
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which handlers such as
			// RecordXmlHandler use to pick setters.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			InputStream in = responseBody.byteStream();
			try {
				// The parse drives the handler to the end, so work it does in endDocument, such as
				// database writes, is finished before true is returned.
				reader.parse(new InputSource(in));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			Log.w(TAG, "POST failed " + url + ": " + e.getMessage());
		} catch (SAXException e) {
			// SAXExceptions thrown by the handler itself land here too, so handler failures are
			// logged and return false.
			Log.w(TAG, "bad XML from " + url + ": " + e.getMessage());
		} catch (ParserConfigurationException e) {
			Log.w(TAG, "no XML parser: " + e.getMessage());
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return false;
	}

	private static OkHttpClient client() {
		// The fallback builds a new default client on every call, without any settings of the
		// shared client.
		OkHttpClient client = EventScribeApplication.getSharedHttpClient();
		return client != null ? client : new OkHttpClient();
	}
}
