/*
 * Builds request URLs from the conference's server URL and passes each value through
 * ConferenceTask.encode. fetchStatus does a GET and reads the whole body as text. The two post
 * methods share one form POST that differs only in its endpoint, and they parse the answer into a
 * CheckInPostResponse. No failure reaches the caller: the status becomes "", and a check-in
 * becomes a default response.
 */
package com.velnevio.mydefaultpname.presentations.checkins;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.utils.HttpUploader;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;
import okhttp3.OkUrlFactory;
import java.net.URL;

/**
 * Presentation check-in requests: the room's check-in status, and posting a scanned code as a
 * check-in (or an alternate check-in). Runs on the calling thread except showStatus.
 */
public class CheckInService {

	/**
	 * Format slots in order: server URL, then the encoded event, client and presentation ids.
	 */
	private static final String STATUS_URL = "%s/app/checkin/PresentationCheckInStatus2020-01.asp?EventID=%s&ClientID=%s&PresentationID=%s&source=android";
	/**
	 * The check-in endpoints take only the server URL; all ids travel in the POST body.
	 */
	private static final String CHECK_IN_URL = "%s/app/checkin/PresentationCheckIn2020-01.asp?source=android";
	private static final String ALTERNATE_CHECK_IN_URL = "%s/app/checkin/PresentationCheckInAlternate2020-01.asp?source=android";

	private static String serverUrl(String eventId) {
		Conference conference = Conference.getConference(eventId);
		// The app's server URL takes precedence, and the conference config's URL is the fallback.
		if (conference.getApp() != null) {
			return conference.getApp().getServerUrl();
		}
		return conference.getConfig().getServerUrl();
	}

	/**
	 * The status text of the presentation's check-in (for example the seats left); "" on failure.
	 */
	public String fetchStatus(String eventId, String clientId, String presentationId) {
		String url = String.format(STATUS_URL, serverUrl(eventId), ConferenceTask.encode(eventId),
				ConferenceTask.encode(clientId), ConferenceTask.encode(presentationId));
		StringBuilder body = new StringBuilder();
		try {
			// Opens the connection through the shared OkHttp client after passing the URL through
			// ServerAddressInterceptor.address.
			HttpURLConnection connection = new OkUrlFactory(EventScribeApplication.getSharedHttpClient()).open(ServerAddressInterceptor.address(new URL(url)));
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips line breaks, so a multi-line body is joined with no
					// separator before it is trimmed.
					body.append(line);
				}
				reader.close();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// Any failure, including a malformed URL, yields "" instead of an exception, and
			// showStatus then shows an empty message.
			return "";
		}
		return body.toString().trim();
	}

	/**
	 * Fetches the status off the main thread and shows it in a dialog.
	 */
	public void showStatus(final Activity activity, final String eventId, final String clientId, final String presentationId) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return fetchStatus(eventId, clientId, presentationId);
			}

			@Override
			protected void onPostExecute(String status) {
				// No dialog is shown when the activity is already finishing.
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity)
							.setTitle("Check-In Status")
							.setMessage(status)
							.setNeutralButton("OK", null)
							.show();
				}
			}
		}.execute();
	}

	public CheckInPostResponse postCheckIn(String eventId, String clientId, String presentationId, int accountId,
			String scannedCode, String checkInOption, String version, ConfigInfo config) {
		return post(CHECK_IN_URL, eventId, clientId, presentationId, accountId, scannedCode, checkInOption, version, config);
	}

	public CheckInPostResponse postAlternateCheckIn(String eventId, String clientId, String presentationId, int accountId,
			String scannedCode, String checkInOption, String version, ConfigInfo config) {
		return post(ALTERNATE_CHECK_IN_URL, eventId, clientId, presentationId, accountId, scannedCode, checkInOption, version, config);
	}

	private CheckInPostResponse post(String pattern, String eventId, String clientId, String presentationId, int accountId,
			String scannedCode, String checkInOption, String version, ConfigInfo config) {
		// accountId is an int and is appended as it is; every string value, including the config's
		// global check-in rule, is encoded.
		String body = "EventID=" + ConferenceTask.encode(eventId)
				+ "&ClientID=" + ConferenceTask.encode(clientId)
				+ "&PresentationID=" + ConferenceTask.encode(presentationId)
				+ "&AccountID=" + accountId
				+ "&code=" + ConferenceTask.encode(scannedCode)
				+ "&checkInOption=" + ConferenceTask.encode(checkInOption)
				+ "&rule=" + ConferenceTask.encode(config.getGlobalCheckInRule())
				+ "&version=" + ConferenceTask.encode(version);
		String answer = HttpUploader.postForm(String.format(pattern, serverUrl(eventId)), body);
		CheckInPostResponse response = null;
		try {
			// Gson returns null for a null or empty answer and throws on malformed JSON. Both
			// cases end in a default response with status "0".
			response = new Gson().fromJson(answer, CheckInPostResponse.class);
		} catch (Exception e) {
			// Not JSON: treated as an unrecognised scan.
		}
		return response == null ? new CheckInPostResponse() : response;
	}
}
