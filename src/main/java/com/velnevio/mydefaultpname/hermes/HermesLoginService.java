/*
 * Checks in a scanned Hermes QR code against the event server in the background and reports the
 * outcome on the EventBus. Callers build the start intent with createIntent, putting the code, a
 * ready-made who query fragment and an event ID into extras. onHandleIntent looks up the
 * conference by that ID, makes a blocking HTTP GET through the shared OkHttp client and parses a
 * pipe-separated reply. A well-formed reply becomes a ToastSettings popup; any other reply, a
 * request failure or missing setup becomes a ConnectionErrorEvent.
 */
package com.velnevio.mydefaultpname.hermes;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HermesLoginService extends IntentService {

	public HermesLoginService() {
		super("HermesLoginService");
	}

	/**
	 * The extra keys written here must match the ones onHandleIntent reads back.
	 */
	public static Intent createIntent(Context context, String hermesQrCode, String whoParam, String eventId) {
		Intent intent = new Intent(context, HermesLoginService.class);
		intent.putExtra("hermesQrCode", hermesQrCode);
		intent.putExtra("whoParam", whoParam);
		intent.putExtra("eventId", eventId);
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		ConfigInfo config = conference.getConfig();
		// If the conference has no config, app or account, the URL cannot be built, so the gaps
		// are logged as flags and a connection error is shown.
		if (config == null || conference.getApp() == null || conference.getAccount() == null) {
			Crashlytics.logException(new ReportingException("Hermes Login Service has null value: config - " + (conference.getConfig() == null) +
					" app - " + (conference.getApp() == null) + " account - " + (conference.getAccount() == null)));
			showConnectionError();
			return;
		}

		// The who parameter goes in as is, because it is already key=value pairs. Only the QR code
		// is URI-encoded, since it comes from arbitrary scanned text.
		final String serviceUrl = String.format("%s/app/accounts/HermesCheckin2017-01.asp?EventID=%s&ClientID=%s&%s&source=android&hid=%s",
				conference.getApp().getServerUrl(), conference.getEventId(), conference.getClientId(),
				intent.getStringExtra("whoParam"), Uri.encode(intent.getStringExtra("hermesQrCode")));

		final OkHttpClient client = EventScribeApplication.getSharedHttpClient();

		Request request = new Request.Builder()
				.url(serviceUrl)
				.build();

		try {
			Response response = client.newCall(request).execute();
			String result = response.body().string();

			String[] resultArray = result.split("\\|");

			// A valid reply has exactly five pipe-separated fields with the expected marker in
			// field 0. Field 2 decides success, field 3 is the message and field 4 is the duration
			// in seconds, so "2.5" gives 2500 ms.
			if (resultArray.length == 5 && "McBrindle".equals(resultArray[0])) {
				int duration = (int)(1000 * Float.parseFloat(resultArray[4]));
				if ("Success".equals(resultArray[2])) {
					showPopup(resultArray[3], duration);
				}
				else {
					// Failure messages are wrapped in a red font tag so the popup shows them in
					// red.
					showPopup("<font color='#ff0000'>" + resultArray[3] + "</font>", duration);
				}
			}
			else {
				showConnectionError();
			}

		} catch (IOException e) {
			showConnectionError();
		}

	}

	private void showConnectionError() {
		String error = getResources().getString(R.string.error_connecting_to_server);
		EventBus.getDefault().post(new ConnectionErrorEvent(error));
	}

	private void showPopup(String message, int duration) {
		ToastSettings toast = new ToastSettings(message, duration, "#FFFFFF", "#000000");
		EventBus.getDefault().post(toast);
	}
}
