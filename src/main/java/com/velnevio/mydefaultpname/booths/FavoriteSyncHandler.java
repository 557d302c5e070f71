/*
 * Pushes one favorites sync record. Each of its params is appended as a name=value pair to the
 * favorites URL, which is then called. The params accountID 7 and boothId 9 give
 * "...source=android&accountID=7&boothId=9&". A record without params sends only the source.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.Syncer;

/**
 * Call to server sending Exhibitor Favorites.
 */
public class FavoriteSyncHandler implements Syncer {

	@Override
	public boolean sync(SyncData data, String serverUrl) {
		StringBuilder url = new StringBuilder();
		url.append(String.format("%s/app/planner/FavPushEx2016-01.asp?source=android&", serverUrl));
				
		
		if (data.hasParams()) {
			for (SyncParam param : data.getParamCollection()) {
				url.append(param.getName());
				url.append("=");
				url.append(param.getValue());
				url.append("&");
			}
		}
		
		return FileDownloader.download(url.toString());
	}

}
