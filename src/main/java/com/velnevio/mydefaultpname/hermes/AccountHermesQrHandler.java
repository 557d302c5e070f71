/*
 * Takes the value after the last "hermes=" in a scanned QR code and starts HermesLoginService,
 * identifying the scanner by the conference account's ID and access level. It then posts a
 * ProgressEvent so the screen can show that the server is being contacted while the service runs.
 */
package com.velnevio.mydefaultpname.hermes;

import android.content.Context;
import android.content.Intent;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.ProgressEvent;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;

import org.greenrobot.eventbus.EventBus;

public class AccountHermesQrHandler implements ScanResultHandler {

	@Override
	public void handleScan(Context context, String barcodeValue, Conference conference) {
		// The code is the text after the last "hermes=", so "x?hermes=AB12" yields "AB12".
		String hermesQrCode = barcodeValue.substring(barcodeValue.lastIndexOf("hermes=") + "hermes=".length());
		// The who parameter is already "AccountID=…&aal=…", so the service can splice it straight
		// into its query string.
		Intent intent = HermesLoginService.createIntent(context, hermesQrCode,
				String.format("AccountID=%s&aal=%s",
						conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel()),
				conference.getEventId());
		context.startService(intent);

		ProgressEvent progressEvent = new ProgressEvent(context.getResources().getString(R.string.contacting_server));
		EventBus.getDefault().post(progressEvent);
	}
}
