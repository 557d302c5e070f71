/*
 * Queues an icon download for every presenter of the conference's event that reports an icon.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

public class PresenterIconDownloader extends NetworkTask {
	public PresenterIconDownloader(NetworkRequest request, Conference conference) {
		super(request, conference);
	}
	
	@Override
	public void downloadPhotos() { 
		BaseDao presenterDao = new PresenterDao(EventScribeApplication.getInstance(), conference);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		for(PresenterData data : (List<PresenterData>) presenterDao.query(params)) {
			Presenter presenter = new Presenter(data, conference);
			if(presenter.hasIcon()) {
				queueDownload(presenter.getIconURL());
			}
		}
	}
}
