/*
 * Queues a photo download for every stored player of the current event. It queries PlayerDao with
 * appEventID equal to the conference's event id and passes each player's photo URI to
 * queueDownload.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

public class PlayerPhotoTask extends NetworkTask {

	public PlayerPhotoTask(NetworkRequest pd, Conference cd) {
		super(pd, cd);
	}

	@Override
	public void downloadPhotos() {
		PlayerDao dao = new PlayerDao(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		
		for(PlayerData player : dao.query(params)) {
			queueDownload(player.getPhotoUri());
		}
	}

}
