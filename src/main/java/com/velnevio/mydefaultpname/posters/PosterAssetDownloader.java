/*
 * Queues image downloads for every poster stored for the current conference's event. For each
 * poster it queues the poster thumbnail when one exists, the presenter photo when a file name is
 * set, and every badge image. It uses the inherited queueDownload and conference from NetworkTask,
 * so no transfer happens here.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerItem;
import com.google.gson.Gson;

import java.util.List;

public class PosterAssetDownloader extends NetworkTask {
    public PosterAssetDownloader(NetworkRequest request, Conference c) {
        super(request, c);
    }

    @Override
    public void downloadPhotos() {
    	BaseDao<PosterData, String> posterDao = new PosterDao(EventScribeApplication.getInstance());
    	
        QueryParams params = new QueryParams();
        // Limits the query to this conference's event, so posters of other stored events are left
        // out.
        params.put("appEventID", conference.getEventId());
        
        List<PosterData> posters = posterDao.query(params);
        for (PosterData thisPoster : posters) {

        	if (thisPoster.bmpExists()) {
        		// The thumbnail size comes from the same string resource that PosterListItem uses
        		// for its image URL, so the queued URL matches what the list later shows.
        		queueDownload(thisPoster.getThumbnailURL(EventScribeApplication.getInstance().getResources().getString(R.string.thumbnail_poster_size)));
        	}

            // PosterSpeakerItem builds the presenter photo URL; the item is made for every poster
            // but used only when a photo file name is present.
            PosterSpeakerItem item = new PosterSpeakerItem(thisPoster, conference);
            if (AppUtils.hasText(thisPoster.getPresenterPhotoFileName())) {
                queueDownload(item.getImageUrl());
            }

            if (AppUtils.hasText(thisPoster.getBadges())) {
                Gson gson = new Gson();
                // The badges column holds JSON, which is parsed into Badges; each badge URL is
                // then queued in list order.
                Badges badgeArray = gson.fromJson(thisPoster.getBadges(), Badges.class);
                List<Badge> transBadgeArray = badgeArray.getBadges();
                for (int i = 0; i < transBadgeArray.size(); i++) {
                    queueDownload(transBadgeArray.get(i).getBadgeUrl());
                }
            }
        }
    }
}
