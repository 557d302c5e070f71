/*
 * Queues a photo download for each AppUser stored under this conference's event ID. It does this
 * inside NetworkTask's downloadPhotos hook, and every photo value goes to queueDownload as stored.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

public class AppUserPhotoDownloadTask extends NetworkTask {

	public AppUserPhotoDownloadTask(NetworkRequest request, Conference c) {
		super(request, c);
	}

	@Override
	public void downloadPhotos() {		
		BaseDao<AppUser,String> dao = new AppUserDao(EventScribeApplication.getInstance());
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        
        for (AppUser acc : dao.query(params)) {
			queueDownload(acc.getPhoto());
		}
	}
}
