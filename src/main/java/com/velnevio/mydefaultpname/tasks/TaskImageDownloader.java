/*
 * Queues image downloads for an event's tasks. It first queues each stored task's logo for the
 * conference's event, then queues the task logo from the event JSON when that logo has text.
 */
package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

public class TaskImageDownloader extends NetworkTask {

	public TaskImageDownloader(NetworkRequest uil, Conference conference) {
		super(uil, conference);
	}
	
	public void downloadPhotos() {
		//add all task images
		TaskDataManager tdm = new TaskDataManager(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		// Tasks are read from the local database, so the list reflects the last saved sync.
		List<TaskData> tasks = tdm.query(params);
		for (TaskData task : tasks) {
			queueDownload(task.getLogo());
		}
		
		//add the task logo image
		EventJson eventJson = conference.getConfig().getEventJson();
		// Without event JSON, the per-task logos are still queued and only the task logo is
		// skipped.
		if (eventJson == null) {
			return;
		}
		String logoUrl = eventJson.getTaskLogoUri();
		if (AppUtils.hasText(logoUrl)) {
			queueDownload(logoUrl);
		}
	}

}
