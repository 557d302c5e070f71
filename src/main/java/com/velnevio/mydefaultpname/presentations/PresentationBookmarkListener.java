package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoritesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Applies a server favorites list to the locally stored presentations of one event.
 */
public class PresentationBookmarkListener implements FavoritesListener {

    @Override
    public void setFavoriteData(String eventId, FavoriteData[] data) {
        Conference conference = Conference.getConference(eventId);
        PresentationDao presentationDao = new PresentationDao(EventScribeApplication.getInstance(),
                conference);
        // Look up all talks
        List<String> ids = new ArrayList<String>();
        HashMap<String, String> idToSource = new HashMap<String, String>();

        for (FavoriteData pres : data) {
            ids.add(pres.getId());
            // A repeated id keeps the source of its last occurrence.
            idToSource.put(pres.getId(), pres.getSource());
        }

        PresentationList presentations = presentationDao.getByIds(ids.toArray(new String[0]));

        // This query runs before the loop below sets bookmarks, so it holds only the local state
        // from before this sync.
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        params.put("bookmarked", "1");

        // List of ALL presentation data in the device that was already bookmarked.
        // If we take out the ones that we just sync bookmarked, this can then be used
        // to uncheck the remaining one outside as they are no longer bookmarked elsewhere.
        List<PresentationData> alreadyBookmarkedPresentationData = presentationDao.query(params);

        // Mark all as bookmarked.
        if (presentations != null && !presentations.isEmpty()) {
            // Only reached when at least one favorite matched locally. With no match, existing
            // local bookmarks are left as they are.
            for (Iterator iterator = presentations.iterator(); iterator.hasNext();) {
                Presentation pres = (Presentation) iterator.next();
                String source = idToSource.get(pres
                        .getId());
                // Set to bookmarked rather than flipped, so an already bookmarked presentation
                // stays bookmarked.
                pres.toggleBookmark(true);
                pres.setBookmarkSource(source);
                presentationDao.update(pres);
                // Remove this one here from our already synced presentation data. This is not
                // the one we actually want to unsync.
                alreadyBookmarkedPresentationData.remove(pres.getPresentationData());
            }

            // We found already bookmarked presentation data but it was NOT synced with the server
            // as bookmarked in its latest favorites web service call. Now we unsync these.
            for (int i = 0; i < alreadyBookmarkedPresentationData.size(); i++) {
                // Anything still in this list was bookmarked locally but is absent from this
                // favorites list, so its bookmark is cleared.
                PresentationData presentationData = alreadyBookmarkedPresentationData.get(i);
                presentationData.setBookmarked("0");
                presentationDao.update(presentationData);
            }
        }
    }

    @Override
    public void setFavorites(String eventId, String[] ids) {
    }

    @Override
    public void clearFavorites(String eventId) {
        // Clears the bookmark on every presentation of the event, one update per presentation.
        Conference conference = Conference.getConference(eventId);
        PresentationDao presentationDao = new PresentationDao(EventScribeApplication.getInstance(),
                conference);

        // Request the presentations and remove their bookmarks
        PresentationList presentations = presentationDao.getAllForEvent();

        if (presentations != null && !presentations.isEmpty()) {
            // Mark all as not bookmarked.
            for (Iterator iterator = presentations.iterator(); iterator.hasNext();) {
                Presentation presentation = (Presentation) iterator.next();
                presentation.toggleBookmark(false);
                presentationDao.update(presentation);
            }
        }
    }
}
