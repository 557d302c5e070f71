/*
 * Turns a scanned text into a harvester id, looks up the presenter by event and harvester id, and
 * then either posts the unknown-scan error on the event bus or bookmarks the presenter and opens
 * its details. Lookup, bookmarking and navigation run in that order within the one call.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;
import android.net.Uri;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent2;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles a scanned code holding "HID=" followed by a presenter's harvester id: the presenter of
 * this event with that id is bookmarked and its details open. An unknown id shows the unknown-scan
 * error.
 */
public class PresenterQrCodeHandler implements ScanResultHandler {

	@Override
	public void handleScan(Context context, String code, Conference conference) {
		String marker = "HID=";
		// lastIndexOf takes the text after the last marker; for "x?HID=a1&y=2" the tail is
		// "a1&y=2", which is cut to "a1" below.
		String harvesterId = code.substring(code.lastIndexOf(marker) + marker.length());
		// The id ends at the next parameter, if the code is a URL.
		int end = harvesterId.indexOf('&');
		if (end >= 0) {
			harvesterId = harvesterId.substring(0, end);
		}
		// Decoding comes after the cut, so an encoded '&' inside the id does not end it; trim
		// drops surrounding spaces.
		harvesterId = Uri.decode(harvesterId).trim();

		PresenterData data = null;
		// A blank id skips the query and leaves data null, so it is reported as unknown.
		if (AppUtils.hasText(harvesterId)) {
			PresenterDao dao = new PresenterDao(context, conference);
			QueryParams params = new QueryParams();
			params.put("appEventID", conference.getEventId());
			params.put("presenterHarvID", harvesterId);
			// Only the first match is used; any other rows with the same harvester id in this
			// event are ignored.
			data = dao.findFirst(params);
		}

		if (data == null) {
			EventBus.getDefault().post(new ConnectionErrorEvent2(context.getString(R.string.qr_scan_unknown)));
			return;
		}

		Presenter presenter = new Presenter(data, conference);
		// A presenter who is already bookmarked is not toggled again, so scanning twice does not
		// queue a second sync row.
		if (!presenter.isBookmarked()) {
			presenter.toggleBookmark(true);
		}
		Navigator.openPresenterDetails(context, presenter.getId());
	}
}
