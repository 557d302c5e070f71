/*
 * Implements ScanResultHandler with an empty handleScan, so a scan handled by it opens no screen
 * and changes no data.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Do nothing with the scanned value
 */
public class NoOpScanResultHandler implements ScanResultHandler {
	@Override
	public void handleScan(Context context, String completeCode,
			Conference conference) { 
	}
}
