/*
 * Runs off the caller's thread: finds the first AppRepository row whose appEventID matches, then
 * starts ContainerInfoDownloadTask with that row's event id. Once the thread ends,
 * LoginService2.launch reloads its AppInfo from the database.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.container.ContainerInfoDownloadTask;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

/**
 * Started by LoginService2.launch, which waits for this thread to end.
 */
class JanusAppFetchThread extends Thread {
	final LoginService2 loginService;
	final String eventId;

	JanusAppFetchThread(LoginService2 loginService, String eventId) {
		this.loginService = loginService;
		this.eventId = eventId;
	}

	@Override
	public void run() {
		// The service serves only as the context for the repository.
		AppRepository appRepository = new AppRepository(loginService.getBaseContext());
		QueryParams qp = new QueryParams();
		qp.put("appEventID", eventId);
		JanusAppData janusAppData = appRepository.findFirst(qp);
		new ContainerInfoDownloadTask(janusAppData.getEventId()).execute();
	}
}
