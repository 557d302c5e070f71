/*
 * Scans any single QR code, hands its full text to a ScanResultHandler, then closes. If the
 * launching intent has a non-empty "presenterId", a PresenterHermesQrHandler for that ID handles
 * the code; otherwise AppUtils.createQrCodeHandler picks a handler from the scanned text. The
 * camera and result callback are attached in onResume and released in onPause, so results arrive
 * only while the screen is visible.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.events.BackPressedEvent;
import com.velnevio.mydefaultpname.hermes.PresenterHermesQrHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Simple scanner for all QR Codes
 */

public class SimpleScannerActivity extends BaseEventActivity implements
		ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

		String title = getIntent().getStringExtra("titleExtra");
		if (title != null) {
			TextView textView = (TextView) findViewById(R.id.status_view);
			textView.setText(title);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
		scannerView.setResultHandler((ZXingScannerView.ResultHandler) null);
	}

	@Override
	public void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	@Subscribe(priority = 1)
	public void onEvent(ScanValue event) { }
	
	@Override
	public void handleResult(Result result) {
		String completeCode = result.getText();

		String hermesId = getIntent().getStringExtra("presenterId");
		
		ScanResultHandler searchForHandler;
		if (AppUtils.hasText(hermesId)) {
			searchForHandler = new PresenterHermesQrHandler(hermesId);
		} else {
			searchForHandler = AppUtils.createQrCodeHandler(completeCode);
		}
		
		// The handler runs on this activity's context before finish(), so any screen it starts is
		// launched while the scanner is still open.
		searchForHandler.handleScan(this, result.getText(), getConference());

		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The event is posted after the default back handling has already started closing this
		// screen.
		EventBus.getDefault().post(new BackPressedEvent());
	}
	
	@Override
	protected void setUpViews() {
		BannerBuilder bannerBuilder = new BannerBuilder(getAppInfo(),
				getBannerManager(), imageLoader, getReporter());

		// Uses the same "Home" banner placement as the login scanner.
		setBannerLoader(bannerBuilder.build("Home"));

	}

}
