/*
 * Syncer that pushes one planner favorite to the server by splitting the queued post data into
 * fields, building a push URL from them, and returning the result of FileDownloader.download for
 * that URL.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

public class PlannerFavoriteSync implements Syncer {

    public boolean sync(SyncData sync, String baseUrl) {
        // Post data needs at least five @@@-separated fields in the order account key, event,
        // account, presentation, scheduled flag, or indexing throws
        // ArrayIndexOutOfBoundsException; split also drops trailing empty fields, so
        // "a@@@b@@@c@@@d@@@" has only four. The date parameter is the current time in whole
        // seconds.
        String[] postData = sync.getPostData().split("@@@");
        // Planner Favorites push:
        String plannerFavUrl = String
                .format("%s/app/planner/FavPush2016-02.asp?accountKey=%s&eventID=%s&accountID=%s&presentationID=%s&isScheduled=%s&date=%s&source=android",
                        baseUrl, postData[0], postData[1], postData[2], postData[3], postData[4],
                        System.currentTimeMillis() / 1000);
        return FileDownloader.download(plannerFavUrl);
    }

}
