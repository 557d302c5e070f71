/*
 * Queues image downloads for every booth of the task's conference. downloadPhotos reads all booths
 * of the event. For each booth it queues the main logo only when one exists, the four extra logo
 * URLs as they are, and each co-exhibitor logo that is present. Every URL is handed to
 * queueDownload.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

public class BoothImageTask extends NetworkTask {

	public BoothImageTask(NetworkRequest parentRequest, Conference event) {
		super(parentRequest, event);
	}
	
	@Override
	public void downloadPhotos() {
		BaseDao<BoothData, String> boothDao = new BoothDao(EventScribeApplication.getInstance());
		
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		
		List<BoothData> results = boothDao.query(params);
		for(BoothData booth : results) {
			if (booth.hasLogo()) {
				queueDownload(booth.getBitmapURL());
			}
			queueDownload(booth.getExLogo1());
			queueDownload(booth.getExLogo2());
			queueDownload(booth.getExLogo3());
			queueDownload(booth.getExLogo4());
			
			if (booth.hasCoExhibitors()) {
				CoExhibitorList coExhibitorList = booth.getCoExhibitors();
				// A booth that is flagged with co-exhibitors but has no parsed list is skipped
				// here. Its own logos were already queued above.
				if (coExhibitorList == null || coExhibitorList.getCoExhibitors() == null) {
					continue;
				}
				final int len = coExhibitorList.getCoExhibitors().size();
				for(int i = 0; i < len; i++) {
					CoExhibitor coExhibitor = coExhibitorList.getCoExhibitors().get(i);
					if (coExhibitor.hasLogo()) {
						queueDownload(coExhibitor.getLogoUrl());
					}
				}
			}
		}
	}
}
