/*
 * Queues background image downloads for every presentation stored for the conference's event. It
 * queues the thumbnail when bmpExists reports true and the full icon URL of each badge.
 * downloadPhotos overrides the NetworkTask hook, and conference and queueDownload come from that
 * base class.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

/**
 * Downloads presentation thumbnails and badge images in the background.
 */
public class PresentationImagePreloader extends NetworkTask {
    public PresentationImagePreloader(NetworkRequest networkRequest, Conference conference) {
        super(networkRequest, conference);
    }

    @Override
    public void downloadPhotos() {
        // Request all existing presentations
        PresentationDao presentationDao = new PresentationDao(EventScribeApplication.getInstance(), conference);
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        // Only appEventID is filtered, so all of the event's presentations load at once; an empty
        // result queues nothing.
        List<PresentationData> datas = presentationDao.query(params);
        // Get a Presentation for each datum
        // for thumbnail and each badge url
        for (PresentationData data : datas) {
            // A Presentation is built for each row because the thumbnail and badge accessors live
            // on it.
            Presentation presentation = new Presentation(data, conference);

            if (presentation.bmpExists()) {
                queueDownload(presentation.getThumbnailURL());
            }

            if (presentation.hasBadges()) {
                List<Badge> badgeList = presentation.getBadges();
                for(int i = 0; i < badgeList.size(); i++){
                    queueDownload(badgeList.get(i).getFullIconUrl());
                }
            }
        }
    }

}
