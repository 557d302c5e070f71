/*
 * Handles a Hermes QR scan for a presenter by taking the text after the last "hermes=" in the
 * barcode and starting HermesLoginService with a "PresenterID=…" who parameter. It then posts a
 * ProgressEvent saying the server is being contacted, and the service later reports the result.
 */
package com.velnevio.mydefaultpname.hermes;

import android.content.Context;
import android.content.Intent;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.ProgressEvent;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;

import org.greenrobot.eventbus.EventBus;

public class PresenterHermesQrHandler implements ScanResultHandler {

	private final String presenterId;

	/**
	 * The ID is fixed per handler, so each presenter scan needs a handler built with that
	 * presenter's ID.
	 */
	public PresenterHermesQrHandler(String presenterId) {
		this.presenterId = presenterId;
	}

	@Override
	public void handleScan(Context context, String barcodeValue, Conference conference) {
		String hermesQrCode = barcodeValue.substring(barcodeValue.lastIndexOf("hermes=") + "hermes=".length());
		Intent intent = HermesLoginService.createIntent(context, hermesQrCode, String.format("PresenterID=%s", presenterId), conference.getEventId());
		context.startService(intent);

		ProgressEvent progressEvent = new ProgressEvent(context.getResources().getString(R.string.contacting_server));
		EventBus.getDefault().post(progressEvent);
	}
}
