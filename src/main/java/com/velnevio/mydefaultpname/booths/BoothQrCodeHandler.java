/*
 * Turns a scanned barcode into navigation. A booth of the current event opens in the exhibitor
 * hub, and anything else opens as a web link.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityLauncher;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;

import java.util.List;

public class BoothQrCodeHandler implements ScanResultHandler {

	@Override
	public void handleScan(Context context, String barcode, Conference event) {
		// Get boothID
		String boothID = barcode.substring(barcode.lastIndexOf("=")+1);

		BaseDao<BoothData, String> scannedBoothDao = new BoothDao(context);
			
		QueryParams params = new QueryParams();
		params.put("appEventID", event.getEventId());
		// boothID holds the text after the last "=", so "...?boothID=42" gives "42". With no "=",
		// the index is -1 and the whole barcode is used.
		params.put("boothID", boothID); 
		List<BoothData> results = scannedBoothDao.query(params);
		
		// Only the first match is used. No match, including a barcode that is not a booth code,
		// leads to opening the raw barcode as a link.
		if (results.size() > 0) {
			Bundle extras = new Bundle();
			extras.putString("boothId", results.get(0).getBoothID());
			context.startActivity(ActivityLauncher.createIntent(context, ActivityType.EXHIBITOR_HUB, extras));
		} else {			
			Navigator.openWebLink(context, barcode);
		}
	}

}
