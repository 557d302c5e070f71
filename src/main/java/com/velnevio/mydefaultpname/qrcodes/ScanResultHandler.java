/*
 * Declares the one callback that receives a scanned code's full text, the Context to act on and
 * the current Conference.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public interface ScanResultHandler {
	void handleScan(Context context, String completeCode, Conference conference);
}
